package com.client.sh7411usa.navigation.geocoding.engines;

import com.google.gson.Gson;

import tasks.EngineRequestTask;

import com.client.sh7411usa.navigation.geocoding.GeocodingResult;

import app.core.ConfigStrings;
import app.core.CryptoUtils;

import geocoder.GeocodingCallback;
import geocoder.GeocodingService;

import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import util.HttpClientFactory;
import util.StringDecoder;

public class PositionStackEngine implements GeocodingService {
	private final OkHttpClient client;
	private final Gson gson;

	private static final String ENDPOINT = StringDecoder.decode("");

	public PositionStackEngine() {
		client = HttpClientFactory.getClient();
		gson = new Gson();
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
			new EngineRequestTask(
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
				apiKey = CryptoUtils.decrypt(ConfigStrings.encryptedApiKey, CryptoUtils.deriveKey());
			} catch (Exception e) {
			}
			String url = ENDPOINT
				+ StringDecoder.decode("") + apiKey
				+ StringDecoder.decode("") + encodedQuery;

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
					ResponseBody responseBody = httpResponse.body();

					// Читатель тела ответа создаётся один раз и сохраняется в теле
					Reader reader = responseBody.charStream();

					PositionStackResponse response = gson.fromJson(
						reader,
						PositionStackResponse.class
					);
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
