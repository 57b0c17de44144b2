package com.client.sh7411usa.navigation.geocoding.engines;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.content.SharedPreferences;

import tasks.EngineRequestTask;

import com.client.sh7411usa.navigation.NavigationApp;
import com.client.sh7411usa.navigation.geocoding.GeocodingResult;

import geocoder.AddressAbbreviations;
import geocoder.GeocodingCallback;
import geocoder.GeocodingService;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import util.HttpClientFactory;
import util.StringDecoder;

/**
 * Движок геокодинга с Nominatim.
 */
public class NominatimEngine implements GeocodingService {
	private static final String PREF_KEY_NOMINATIM_USER_AGENT = StringDecoder.decode("");
	private static final String ENDPOINT = StringDecoder.decode("");
	private static final String PREFERENCES_NAME = StringDecoder.decode("");

	private final OkHttpClient client;
	private final Gson gson;
	private static volatile String userAgent;

	public NominatimEngine() {
		client = HttpClientFactory.getClient();
		gson = new Gson();
		loadUserAgent();
	}

	public static void runRequest(NominatimEngine engine, String query, GeocodingCallback callback) {
		engine.performRequest(query, callback);
	}

	private String buildNormalizedAddress(NominatimResult result) {
		if (result.address == null) {
			return result.displayName;
		}

		String countryCode = result.address.get("country_code");
		String houseNumber = result.address.get("house_number");

		// Формируем строку адреса с помощью общественно принятых сокращений
		// ----------------------------------------------------------------
		// Получаем ключи

		// Сокращения типов дорог
		String streetKey = result.address.get("road");
		String streetDesignation = "";
		if (streetKey != null) {
			streetDesignation = AddressAbbreviations.abbreviateStreet(streetKey);
			if (houseNumber != null) {
				streetDesignation = houseNumber + " " + streetDesignation;
			}
		}

		// Получить название города
		String city = result.address.get("city");
		if (city == null) {
			city = result.address.get("town");
		}
		if (city == null) {
			city = result.address.get("suburb");
		}
		if (city == null) {
			city = result.address.get("postal_town");
		}

		// Получить название штата/региона
		String state = result.address.get("state");

		// Сокращение штата для отдельных стран
		if (state != null) {
			String applicant = countryCode;

			if ("".equalsIgnoreCase(applicant)
				|| "".equalsIgnoreCase(applicant)
				|| "".equalsIgnoreCase(applicant)) {
				String stateAbbreviation;
				String converting = state.toLowerCase().trim();

				stateAbbreviation = AddressAbbreviations.STATE_ABBREVIATIONS.get(converting);
				if (stateAbbreviation != null) {
					state = stateAbbreviation;
				}
			}
		}

		// Почтовый индекс
		String postCode = result.address.get("postcode");

		// ----------------------------------------------------------------
		// Заносим в строку
		StringBuilder addressBuilder = new StringBuilder();
		if (!streetDesignation.isEmpty()) {
			addressBuilder.append(streetDesignation).append("\n");
		}
		if (city != null) {
			addressBuilder.append(city);
			if (state != null) {
				addressBuilder.append(", ").append(state);
			}
			if (postCode != null) {
				addressBuilder.append(" ").append(postCode);
			}
		} else {
			// Если города нет, используем отформатированный адрес
			return result.displayName;
		}

		return addressBuilder.toString().trim();
	}

	/**
	 * Генерирует новый user-agent для запросов Nominatim.
	 */
	public static synchronized void changeUserAgent() {
		Context context = NavigationApp.instance.getApplicationContext();
		String newUserAgent = UUID.randomUUID().toString();

		// Сохраняем в SharedPreferences
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
			.edit()
			.putString(PREF_KEY_NOMINATIM_USER_AGENT, newUserAgent)
			.apply();

		// Обновляем в памяти
		userAgent = newUserAgent;
	}

	/**
	 * Возвращает текущий user-agent.
	 */
	public static String getUserAgent() {
		if (userAgent == null || userAgent.equals(StringDecoder.decode(""))) {
			loadUserAgent();
		}

		return userAgent;
	}

	/**
	 * Поиск в геосервис.
	 */
	private void performRequest(String query, GeocodingCallback callback) {
		try {
			String encodedQuery = URLEncoder.encode(query, StandardCharsets.UTF_8.name());
			String url = ENDPOINT
				+ StringDecoder.decode("")
				+ encodedQuery
				+ StringDecoder.decode("");

			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(url);
			requestBuilder.method("GET", null);
			requestBuilder.header(StringDecoder.decode(""), getUserAgent());
			Request request = requestBuilder.build();
			Response httpResponse =
				client.newCall(
					request
				).execute();

			try {
				if (httpResponse.code() == 429) {
					changeUserAgent();
					throw new RuntimeException(StringDecoder.decode(""));
				} else if (httpResponse.code() == 403) {
					changeUserAgent();
					throw new RuntimeException(StringDecoder.decode(""));
				} else if (httpResponse.isSuccessful() && httpResponse.body() != null) {
					ResponseBody responseBody = httpResponse.body();

					String contentType = httpResponse.header(StringDecoder.decode(""));
					if (contentType == null || !contentType.contains(StringDecoder.decode(""))) {
						changeUserAgent();
						throw new RuntimeException(StringDecoder.decode(""));
					}

					String jsonString = responseBody.string();
					Type nominatimResultsType = new TypeToken<List<NominatimResult>>(){}.getType();

					List<NominatimResult> nominatimResults = gson.fromJson(
						new StringReader(jsonString),
						nominatimResultsType
					);

					List<GeocodingResult> results = new ArrayList<>();
					for (NominatimResult r : nominatimResults) {
						results.add(new GeocodingResult(
							Double.parseDouble(r.lat),
							Double.parseDouble(r.lon),
							buildNormalizedAddress(r),  // buildNormalizedAddress - полный адрес
							query,
							GeocodingEngine.NOMINATIM
						));
					}

					callback.onResults(results, getName());
				} else {
					throw new RuntimeException("HTTP Error: " + httpResponse.code());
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

	/**
	 * Загружает user-agent из SharedPreferences или генерирует новый.
	 */
	private static synchronized void loadUserAgent() {
		SharedPreferences prefs = NavigationApp.instance
			.getApplicationContext()
			.getSharedPreferences(
				PREFERENCES_NAME,
				Context.MODE_PRIVATE
			);

		userAgent = prefs.getString(PREF_KEY_NOMINATIM_USER_AGENT, StringDecoder.decode(""));
		if (userAgent.equals("null")) {
			changeUserAgent();
		}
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
				1
			)
		).start();
	}
}
