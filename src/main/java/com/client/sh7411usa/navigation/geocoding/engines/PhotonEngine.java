package com.client.sh7411usa.navigation.geocoding.engines;

import com.google.gson.Gson;

import tasks.EngineRequestTask;

import com.client.sh7411usa.navigation.geocoding.GeocodingResult;

import geocoder.GeocodingCallback;
import geocoder.GeocodingService;
import geocoder.PhotonResultMapper;

import java.io.StringReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import util.HttpClientFactory;
import util.StringDecoder;

public class PhotonEngine implements GeocodingService {
	private final OkHttpClient client;
	private final Gson gson;

	private static final String ENDPOINT = StringDecoder.decode("");

	public PhotonEngine() {
		client = HttpClientFactory.getClient();
		gson = new Gson();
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
			new EngineRequestTask(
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

			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(url);
			requestBuilder.method("GET", null);
			Request request = requestBuilder.build();
			Response httpResponse =
				client.newCall(
					request
				).execute();

			try {
				if (httpResponse.isSuccessful()
					&& httpResponse.body() != null) {
					String jsonString = httpResponse.body().string();
					PhotonResponse response = gson
						.fromJson(
							new StringReader(jsonString),
							PhotonResponse.class
						);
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
						StringDecoder.decode("") + httpResponse.code()
					);
				}
			} catch (Throwable error) {
				try {
					httpResponse.close();
				} catch (Throwable closeError) {
					error.addSuppressed(closeError);
				}

				throw error;
			}

			httpResponse.close();
		} catch (Throwable e) {
			callback.onError(e);
		}
	}
}
