/*
 * Keeps geocoding results in a SQLite table named cached_results and reads back the newest ones.
 * getInstance lazily builds one shared helper on the application context at schema version 2.
 * onCreate builds the full table, and onUpgrade adds the engine column to databases created at
 * version 1. queryRecent reads rows newest first and turns each one into a GeocodingResult.
 */
package geocoding.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.client.sh7411usa.navigation.NavigationApp;
import com.client.sh7411usa.navigation.geocoding.GeocodingResult;
import com.client.sh7411usa.navigation.geocoding.engines.GeocodingEngine;

import java.util.ArrayList;

import util.StringDecoder;

public final class GeocodingCacheHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = StringDecoder.decode("");
    /**
     * Assigned by getInstance on first use and reused after that.
     */
    public static GeocodingCacheHelper instance;
    public GeocodingCacheHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    /**
     * Synchronized so that concurrent first callers create a single helper; NavigationApp.instance
     * must already be set before the first call.
     */
    public static synchronized GeocodingCacheHelper getInstance() {
        if (instance == null) {
            instance = new GeocodingCacheHelper(NavigationApp.instance.getApplicationContext(), DATABASE_NAME, null, 2);
        }
        return instance;
    }

    /**
     * Returns up to limit results ordered by timestamp, newest first, as a raw list of
     * GeocodingResult; an empty table gives an empty list.
     */
    public final ArrayList queryRecent(int limit) {
        ArrayList newRecentList = new ArrayList();
        Cursor cursor = this.getReadableDatabase().query("cached_results", null, null, null, null, null, "timestamp DESC", String.valueOf(limit));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String engineName = cursor.getString(cursor.getColumnIndexOrThrow("engine"));
                    GeocodingEngine engine;
                    // An engine name that matches no GeocodingEngine constant, or a null name,
                    // makes valueOf throw, so the row falls back to UNSPECIFIED.
                    try {
                        engine = GeocodingEngine.valueOf(engineName);
                    } catch (Exception e) {
                        engine = GeocodingEngine.UNSPECIFIED;
                    }
                    GeocodingResult result = new GeocodingResult(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")), cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")), cursor.getString(cursor.getColumnIndexOrThrow("display_address")), cursor.getString(cursor.getColumnIndexOrThrow("query")), engine);
                    newRecentList.add(result);
                } while(cursor.moveToNext());
            }

            cursor.close();
        }

        return newRecentList;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // query is the primary key, so each query text has at most one row; engine is created here
        // so new databases match upgraded ones.
        database.execSQL("CREATE TABLE cached_results (`query` TEXT PRIMARY KEY, latitude REAL, longitude REAL, display_address TEXT, timestamp INTEGER, engine TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Databases at version 1 lack the engine column, and their existing rows get
        // 'UNSPECIFIED'; for example, an upgrade from 1 to 2 runs this statement once.
        if (oldVersion < 2) {
            database.execSQL("ALTER TABLE cached_results ADD COLUMN engine TEXT DEFAULT 'UNSPECIFIED'");
        }

    }
}
