package com.client.sh7411usa.navigation.geocoding.engines;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import geocoding.cache.GeocodingCacheHelper;

import com.client.sh7411usa.navigation.geocoding.GeocodingResult;

import geocoder.GeocodingCallback;
import geocoder.GeocodingService;

import java.util.ArrayList;
import java.util.List;

import util.StringDecoder;

public class CachedGeocodingEngine implements GeocodingService {
	public String getName() {
		return StringDecoder.decode("");
	}

	/**
	 * Получает данные из кэша.
	 *
	 * @param query Запрос.
	 * @param callback Колбек.
	 */
	@Override
	public void request(String query, GeocodingCallback callback) {
		// Получить кэш
		GeocodingCacheHelper dbHelper;
		dbHelper = GeocodingCacheHelper.getInstance();

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.query(
			"cached_results",
			null, // Выбираем все
			"query = ?",
			new String[] {query.toLowerCase().trim()},
			null, null, null
		);

		GeocodingResult result = null;

		if (cursor != null && cursor.moveToFirst()) {
			String engineName = cursor.getString(
				cursor.getColumnIndexOrThrow("engine"));
			GeocodingEngine engine;
			try {
				engine = GeocodingEngine.valueOf(engineName);
			} catch (Exception e) {
				// Незнакомый движок - поставить UNSPECIFIED
				engine = GeocodingEngine.UNSPECIFIED;
			}

			result = new GeocodingResult(
				cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")),
				cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")),
				cursor.getString(cursor.getColumnIndexOrThrow("display_address")),
				cursor.getString(cursor.getColumnIndexOrThrow("query")),
				engine
			);
		}

		if (cursor != null) {
			cursor.close();
		}

		List<GeocodingResult> results = new ArrayList<>();

		if (result != null) {
			results.add(result);
		}

		callback.onResults(results, getName());
	}
}
