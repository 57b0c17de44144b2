package com.client.sh7411usa.navigation.geocoding.engines;

import Q0.m_2;

import androidx.emoji2.text.k_2;

import com.client.sh7411usa.navigation.geocoding.GeocodingResult;

import geocoder.GeocodingCallback;
import geocoder.GeocodingService;
import geocoder.PhotonResultMapper;

import java.io.StringReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import ui.widget.s_2;

import q1.o_2;
import q1.r_2;

import u1.i_2;

import util.HttpClientFactory;
import util.StringDecoder;

public class PhotonEngine implements GeocodingService {
	private final o_2 client;
	private final m_2 gson;

	private static final String ENDPOINT = StringDecoder.decode("");

	public PhotonEngine() {
		client = HttpClientFactory.getClient();
		gson = new m_2();
	}

	public static void runRequest(PhotonEngine engine, String query, GeocodingCallback callback) {
		engine.performRequest(query, callback);
	}

	public String getName() {
		return StringDecoder.decode("");
	}

	@Override
	public void request(String query, GeocodingCallback callback) {
		new Thread(
			new k_2(
				this,
				query,
				callback,
				2
			)
		).start();
	}

	/**
	 * Поиск в геосервис.
	 */
	private void performRequest(String query, GeocodingCallback callback) {
		try {
			String encodedQuery = URLEncoder.encode(query, StandardCharsets.UTF_8.name());
			String url = ENDPOINT + StringDecoder.decode("") + encodedQuery
				+ StringDecoder
				.decode("");

			J.e_2 requestBuilder = new J.e_2();
			requestBuilder.d(url);
			requestBuilder.c("GET", null);
			s_2 request;
			request = requestBuilder.a();
			r_2 execute;
			execute =
				new i_2(
					client,
					request
				).c();

			try {
				if (execute.i()
					&& execute.g != null) {
					String jsonString = execute.g.k();
					Object parsed = gson
						.a(
							new StringReader(jsonString),
							X0.a_2.get(PhotonResponse.class)
						);
					PhotonResponse response = (PhotonResponse) S0.d_2.l(PhotonResponse.class).cast(parsed);
					List<PhotonResponse.PhotonFeature> features;

					if (response == null
					|| (features = response.features) == null
					|| features.isEmpty()) {
						throw new RuntimeException(StringDecoder.decode(""));
					}

					List<GeocodingResult> results = PhotonResultMapper.toResults(
						response,
						query,
						GeocodingEngine.PHOTON
					);

					callback.onResults(results, getName());
				} else {
					throw new RuntimeException(
						StringDecoder.decode("") + execute.d
					);
				}
			} catch (Throwable th) {
				try {
					execute.close();
				} catch (Throwable th2) {
					th.addSuppressed(th2);
				}

				throw th;
			}

			execute.close();
		} catch (Throwable e) {
			getName();
			callback.onError(e);
		}
	}
}
