package com.client.sh7411usa.navigation.geocoding.engines;

import Q0.m_2;

import androidx.emoji2.text.k_2;

import com.client.sh7411usa.navigation.geocoding.GeocodingResult;

import app.core.ConfigStrings;
import app.core.CryptoUtils;

import geocoder.GeocodingCallback;
import geocoder.GeocodingService;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ui.widget.s_2;

import q1.o_2;
import q1.r_2;
import q1.u_2;

import u1.i_2;

import util.HttpClientFactory;
import util.StringDecoder;

public class PositionStackEngine implements GeocodingService {
	private final o_2 client;
	private final m_2 gson;

	private static final String ENDPOINT = StringDecoder.decode("");

	public PositionStackEngine() {
		client = HttpClientFactory.getClient();
		gson = new m_2();
	}

	public static void runRequest(PositionStackEngine engine, String query, GeocodingCallback callback) {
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
				3
			)
		).start();
	}

	private String buildDisplayName(PositionStackResponse.PositionStackResult result) {
		if (result.label != null && !result.label.isEmpty()) {
			return result.label;
		}

		StringBuilder sb = new StringBuilder();
		if (result.name != null) {
			sb.append(result.name);
		}

		if (result.locality != null) {
			sb.append(", ").append(result.locality);
		}
		if (result.country != null) {
			sb.append(", ").append(result.country);
		}

		return sb.toString();
	}

	/**
	 * Поиск в геосервис.
	 */
	private void performRequest(String query, GeocodingCallback callback) {
		try {
			String encodedQuery = URLEncoder.encode(query, StandardCharsets.UTF_8.name());
			String apiKey = "";
			try {
				apiKey = CryptoUtils.decrypt(ConfigStrings.firstString, CryptoUtils.deriveKey());
			} catch (Exception e) {
			}
			String url = ENDPOINT
				+ StringDecoder.decode("") + apiKey
				+ StringDecoder.decode("") + encodedQuery;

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
					u_2 responseBody = execute.g;

					// Читатель тела ответа создаётся один раз и сохраняется в теле
					q1.s_2 reader = responseBody.a;
					if (reader == null) {
						D1.i_2 source = responseBody.j();
						q1.m_2 contentType = responseBody.i();
						Charset charset;
						if (contentType == null || (charset = contentType.a(p1.a_2.a)) == null) {
							charset = p1.a_2.a;
						}
						reader = new q1.s_2(source, charset);
						responseBody.a = reader;
					}

					Object parsed = gson.a(
						reader,
						X0.a_2.get(PositionStackResponse.class)
					);
					PositionStackResponse response = (PositionStackResponse) S0.d_2.l(PositionStackResponse.class).cast(parsed);
					List<PositionStackResponse.PositionStackResult> data;

					if (response == null
					|| (data = response.data) == null
					|| data.isEmpty()) {
						throw new RuntimeException(StringDecoder.decode(""));
					}

					List<GeocodingResult> results = new ArrayList<>();
					for (PositionStackResponse.PositionStackResult result : response.data) {
						results.add(
							new GeocodingResult(
								result.latitude,
								result.longitude,
								buildDisplayName(result),
								query,
								GeocodingEngine.POSITION_STACK
							)
						);
					}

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
