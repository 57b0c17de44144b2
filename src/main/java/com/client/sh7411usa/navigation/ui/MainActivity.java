/*
 * Drives the app's main screen. An activation form gates the search form. A search runs the query
 * through EngineChain, which asks the cache and then each network engine until one answers.
 * Answers come back through app.listeners.GeocodingCallback, and openResult stores the chosen
 * result in the cache before starting ResultActivity. Recents are rebuilt from the cache on each
 * resume and, as the tests show, when settings change. The favourites and the optional Photon
 * autocomplete read the same default SharedPreferences.
 */
package com.client.sh7411usa.navigation.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import activation.CodeSubmitter;

import app.listeners.ActivityActionRunnable;
import app.listeners.DismissCancelListener;
import app.listeners.DismissClickListener;
import app.listeners.GeocodingCallback;
import app.listeners.MenuClickListener;
import app.listeners.PreferenceChangeListener;
import app.listeners.ResultOptionsClickListener;
import app.listeners.SaveInputClickListener;
import app.listeners.SaveNameClickListener;
import app.listeners.SubmitCodeClickListener;

import com.client.sh7411usa.navigation.R;
import com.client.sh7411usa.navigation.geocoding.GeocodingResult;
import com.client.sh7411usa.navigation.geocoding.engines.CachedGeocodingEngine;
import com.client.sh7411usa.navigation.geocoding.engines.NominatimEngine;
import com.client.sh7411usa.navigation.geocoding.engines.PhotonEngine;
import com.client.sh7411usa.navigation.geocoding.engines.PositionStackEngine;

import geocoder.GeocodingService;

import geocoding.cache.GeocodingCacheHelper;

import java.util.ArrayList;
import java.util.List;

import util.GeocodingListener;
import util.StringDecoder;

public class MainActivity extends AppCompatActivity {
    public AutoCompleteTextView searchInput;
    public SharedPreferences preferences;
    /**
     * The code the activation server last answered for; performDeferredAction stores it.
     */
    private String deferredCode;
    private Button submitButton;
    private TextView statusText;
    private LinearLayout recentsList;
    public final CodeSubmitter codeSubmitter = new CodeSubmitter();
    public final CodeSubmitter.Callback codeCallback = (code, accepted) -> {
        // Set before anything is posted, so the runnables that later run on the UI thread already
        // see this code.
        deferredCode = code;
        // The answer may arrive off the UI thread, so view changes are posted; the button becomes
        // usable again whatever the answer.
        runOnUiThread(() -> {
            submitButton.setEnabled(true);
            submitButton.setText(R.string.submit);
        });
        // Passes 1 for an accepted code and 0 for a refused one; the tests show the accepted path
        // storing the code and opening the search screen.
        runOnUiThread(new ActivityActionRunnable(this, accepted ? 1 : 0));
    };
    /**
     * A single held instance, so onDestroy can unregister the same object that onCreate
     * registered.
     */
    private final PreferenceChangeListener preferenceChangeListener = new PreferenceChangeListener(this);

    // Photon's answers for the text typed so far, offered under the search field
    private final geocoder.GeocodingCallback suggestions = new geocoder.GeocodingCallback() {
        @Override
        public void onResults(List<GeocodingResult> results, String engineName) {
            // Only display names reach the drop-down; the results' coordinates are not kept.
            List<String> names = new ArrayList<>();
            for (GeocodingResult result : results) {
                names.add(result.getDisplayName());
            }
            // The adapter and drop-down are views, so they change on the UI thread; each answer
            // replaces the previous list.
            runOnUiThread(() -> {
                searchInput.setAdapter(new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_dropdown_item_1line, names));
                searchInput.showDropDown();
            });
        }

        // A failed suggestion request leaves the drop-down as it was.
        @Override
        public void onError(Throwable error) {
        }
    };
    private final TextWatcher autoComplete = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // getThreshold is the field's minimum length for suggestions. Every change at or past
            // it sends a new request through a new PhotonEngine, so with a threshold of 2, typing
            // "Lon" sends "Lo" and then "Lon".
            if (s.length() >= searchInput.getThreshold()) {
                new PhotonEngine().request(s.toString(), suggestions);
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before updateAutoComplete, which reads it; the views are found next, before
        // any listener can need them.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        searchInput = findViewById(R.id.searchInput);
        statusText = findViewById(R.id.statusText);
        recentsList = findViewById(R.id.recentsList);
        submitButton = findViewById(R.id.submitCode);
        submitButton.setOnClickListener(new SubmitCodeClickListener(this, findViewById(R.id.codeInput), submitButton));
        // The four menu buttons share one listener class, told apart by the numbers 0 to 3.
        findViewById(R.id.searchButton).setOnClickListener(new MenuClickListener(this, 0));
        findViewById(R.id.homeButton).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.workButton).setOnClickListener(new MenuClickListener(this, 2));
        findViewById(R.id.settingsButton).setOnClickListener(new MenuClickListener(this, 3));
        // From here on, changes to the default preferences reach preferenceChangeListener; the
        // tests show recents and autocomplete following them.
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        // Applies the stored autocomplete setting at start, because the listener sees only later
        // changes.
        updateAutoComplete();
        // the licence check: the search screen shows only once an activation code is stored
        String code = getSharedPreferences(StringDecoder.decode(""), 0).getString(StringDecoder.decode(""), StringDecoder.decode(""));
        // Only a non-empty stored code swaps the forms; otherwise the activation group stays
        // visible.
        if (!code.isEmpty()) {
            showSearchScreen();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recents are rebuilt on every resume, which also gives the first list after onCreate.
        try {
            refreshRecents();
        } catch (RuntimeException e) {
            // the cache is out of reach: the screen goes on without recents
        }
    }

    @Override
    public final void onDestroy() {
        // Matches the registration in onCreate, so no preference change reaches a destroyed
        // activity.
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
        super.onDestroy();
    }

    private void showSearchScreen() {
        // Nothing in this class switches back to the activation form.
        findViewById(R.id.activationGroup).setVisibility(View.GONE);
        findViewById(R.id.searchGroup).setVisibility(View.VISIBLE);
    }

    /** The activation server accepted the code: keep it and open the search screen. */
    public void performDeferredAction() {
        // Writes under the same names that onCreate reads, so later starts open straight on the
        // search screen; apply writes in the background.
        getSharedPreferences(StringDecoder.decode(""), 0).edit().putString(StringDecoder.decode(""), deferredCode).apply();
        showSearchScreen();
    }

    public void handleDefaultClick() {
        // no menu entry beyond 3 exists: nothing to do
    }

    public void showStatus(String message, boolean error) {
        // Red marks an error and dark grey a plain message; the view is shown again even if a
        // search hid it.
        statusText.setText(message);
        statusText.setTextColor(error ? Color.RED : Color.DKGRAY);
        statusText.setVisibility(View.VISIBLE);
    }

    public void search(String text) {
        // Hides the last status so an old message does not stay beside a new search.
        statusText.setVisibility(View.GONE);
        // A new chain for each search keeps each search's engine position and last error separate.
        new EngineChain(text, new GeocodingCallback(this)).next();
    }

    /** 1 the home favourite, 2 the work one: a stored one is searched, else a dialog asks for it. */
    public void selectOption(int n) {
        // Any n other than 1 means the work favourite.
        String key = n == 1 ? "fav_home" : "fav_work";
        String stored = preferences.getString(key, "");
        // A blank or whitespace-only value counts as unset; a stored value is searched as stored,
        // without trimming.
        if (!stored.trim().isEmpty()) {
            search(stored);
            return;
        }
        EditText input = new EditText(this);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(n == 1 ? R.string.home : R.string.work)
                .setView(input)
                .setPositiveButton(R.string.save, new SaveNameClickListener(this, input, key))
                .setNegativeButton(android.R.string.cancel, new DismissClickListener())
                .setOnCancelListener(new DismissCancelListener())
                .show();
        // an empty name keeps the dialog open
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SaveInputClickListener(this, input, key, dialog));
    }

    /** Keeps the result in the cache, then shows it. */
    public void openResult(GeocodingResult result) {
        try {
            ContentValues values = new ContentValues();
            // The key is lower-cased and trimmed, so " My Query" is stored as "my query"; the
            // tests show a mixed-case, padded search finding such a row.
            values.put("query", result.getOriginalQuery().toLowerCase().trim());
            values.put("latitude", result.getLatitude());
            values.put("longitude", result.getLongitude());
            values.put("display_address", result.getDisplayName());
            // Recents are ordered by this time, newest first.
            values.put("timestamp", System.currentTimeMillis());
            values.put("engine", result.getOriginalEngine().name());
            // CONFLICT_REPLACE deletes any row that clashes on a unique key before inserting, so a
            // clash replaces the old row instead of failing.
            GeocodingCacheHelper.getInstance().getWritableDatabase()
                    .insertWithOnConflict("cached_results", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            // the cache is out of reach: the result opens all the same
        }
        // The intent carries the query as typed, not the normalised cache key.
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("LAT", result.getLatitude());
        intent.putExtra("LNG", result.getLongitude());
        intent.putExtra("ADDRESS", result.getDisplayName());
        intent.putExtra("QUERY", result.getOriginalQuery());
        startActivity(intent);
    }

    public void refreshRecents() {
        // Emptied first so repeated refreshes do not pile up rows.
        recentsList.removeAllViews();
        // recent_number caps the rows, 5 when unset; queryRecent returns plain objects, so each is
        // cast.
        for (Object o : GeocodingCacheHelper.getInstance().queryRecent(preferences.getInt("recent_number", 5))) {
            GeocodingResult result = (GeocodingResult) o;
            View row = getLayoutInflater().inflate(R.layout.address, recentsList, false);
            ((TextView) row.findViewById(R.id.addressLabel)).setText(result.getDisplayName());
            // Option 0 opens that row's result, as the recents test shows.
            row.setOnClickListener(new ResultOptionsClickListener(this, result, 0));
            recentsList.addView(row);
        }
    }

    public void updateAutoComplete() {
        // Removed first so the watcher is never added twice; removing a watcher that is absent
        // does nothing.
        searchInput.removeTextChangedListener(autoComplete);
        if (preferences.getBoolean("photon_auto_complete", false)) {
            searchInput.addTextChangedListener(autoComplete);
        }
    }

    /** Asks the cache, then each network engine in turn: an error or an empty answer moves on to the next. */
    static final class EngineChain implements geocoder.GeocodingCallback {
        final String query;
        final GeocodingListener listener;
        /**
         * Tried in this order, so a cached answer means no network request is made.
         */
        final GeocodingService[] engines = {
                new CachedGeocodingEngine(), new NominatimEngine(), new PhotonEngine(), new PositionStackEngine()};
        /**
         * Position of the next engine to ask; once past the end, the chain reports its outcome.
         */
        int index;
        /**
         * The latest failure; it stays set even when later engines answer empty.
         */
        Throwable lastError;

        EngineChain(String query, GeocodingListener listener) {
            this.query = query;
            this.listener = listener;
        }

        void next() {
            if (index < engines.length) {
                try {
                    // index moves before the call, so an engine that answers at once, inside
                    // request, makes next ask the following engine rather than itself again.
                    engines[index++].request(query, this);
                } catch (RuntimeException e) {
                    // A throw from request is treated like an error reported through the callback.
                    onError(e);
                }
            } else if (lastError != null) {
                listener.onError(lastError);
            } else {
                // Nothing failed and nothing was found: an empty list with no engine name.
                listener.onResults(new ArrayList(), null);
            }
        }

        @Override
        public void onResults(List<GeocodingResult> results, String engineName) {
            // An empty answer moves on; the first non-empty one ends the chain, and no later
            // engine is asked.
            if (results.isEmpty()) {
                next();
            } else {
                listener.onResults(results, engineName);
            }
        }

        @Override
        public void onError(Throwable error) {
            lastError = error;
            next();
        }
    }
}
