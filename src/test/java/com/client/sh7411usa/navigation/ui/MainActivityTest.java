/*
 * Robolectric tests of MainActivity, driven through its views and SharedPreferences. They cover
 * the activation gate, the code check, searches through cache and engines, how results are offered
 * and stored, recents, favourites and the autocomplete switch. Each test builds the activity with
 * start after useAnInMemoryCache has put a fresh cache helper in place; cache fills rows directly.
 * Posted work runs only when a test idles the main looper, and waitFor also sleeps so answers from
 * other threads can arrive.
 */
package com.client.sh7411usa.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.listeners.GeocodingCallback;

import com.client.sh7411usa.navigation.NavigationApp;
import com.client.sh7411usa.navigation.R;
import com.client.sh7411usa.navigation.geocoding.GeocodingResult;
import com.client.sh7411usa.navigation.geocoding.engines.GeocodingEngine;

import geocoding.cache.GeocodingCacheHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void useAnInMemoryCache() {
        // A new helper before every test, so no test sees rows that another left behind.
        GeocodingCacheHelper.instance = new GeocodingCacheHelper(context, null, null, 2);
    }

    /**
     * Every cached row sits at the same point and differs only in query, address and timestamp;
     * the timestamp sets its place among the recents.
     */
    static void cache(String query, String address, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("query", query);
        values.put("latitude", 51.5);
        values.put("longitude", -0.12);
        values.put("display_address", address);
        values.put("timestamp", timestamp);
        values.put("engine", "NOMINATIM");
        GeocodingCacheHelper.getInstance().getWritableDatabase().insert("cached_results", null, values);
    }

    /** Runs the UI thread until the engines' threads have answered. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling plus 10 ms sleep, about five seconds, before the final
        // assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private MainActivity start(boolean activated) {
        if (activated) {
            // commit writes synchronously, so the code is stored before onCreate reads it.
            context.getSharedPreferences(StringDecoder.decode(""), 0).edit().putString(StringDecoder.decode(""), "ABCD-1234").commit();
        }
        // setup() runs the activity through create, start and resume, so recents are already built
        // when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String startedAddress(MainActivity ui) {
        // Takes the next started intent, fails unless it targets ResultActivity, and returns its
        // address extra.
        Intent intent = shadowOf(ui).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("ADDRESS");
    }

    @Test
    public void startShowsOnlyTheActivationFormUntilACodeIsStored() {
        MainActivity gated = start(false);
        // The application object registers itself, so NavigationApp.instance is the test context.
        assertSame(context, NavigationApp.instance);
        assertEquals(View.VISIBLE, gated.findViewById(R.id.activationGroup).getVisibility());
        assertEquals(View.GONE, gated.findViewById(R.id.searchGroup).getVisibility());
        // The same test then stores a code, and a newly built activity opens on the search form.
        assertEquals(View.VISIBLE, start(true).findViewById(R.id.searchGroup).getVisibility());
    }

    @Test
    public void malformedCodesAreRefusedOnTheFieldAndTheServerRefusesTheRest() {
        MainActivity ui = start(false);
        EditText code = ui.findViewById(R.id.codeInput);
        Button submit = ui.findViewById(R.id.submitCode);
        // Five characters fail the field's own check: an error on the field and no toast, so no
        // server answer is involved.
        code.setText("abc12");
        submit.performClick();
        assertNotNull(code.getError());
        assertEquals(0, ShadowToast.shownToastCount());

        code.setError(null);
        code.setText("abcd1234");
        submit.performClick();
        // Idling runs the posted callback runnables: the refusal shows one toast and re-enables
        // the button, and the search form stays hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(code.getError());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(submit.isEnabled());
        assertEquals(View.GONE, ui.findViewById(R.id.searchGroup).getVisibility());
    }

    @Test
    public void anAcceptedCodeIsStoredAndOpensTheSearchScreen() {
        MainActivity ui = start(false);
        // Calls the activation callback directly, skipping the server, as an accepted answer
        // would.
        ui.codeCallback.onResult("ABCD-1234", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ABCD-1234", context.getSharedPreferences(StringDecoder.decode(""), 0).getString(StringDecoder.decode(""), null));
        assertEquals(View.VISIBLE, ui.findViewById(R.id.searchGroup).getVisibility());
    }

    @Test
    public void aSearchMissingTheCacheShowsTheEnginesError() throws InterruptedException {
        MainActivity ui = start(true);
        ui.searchInput.setText("10 Main Street");
        ui.findViewById(R.id.searchButton).performClick();
        TextView status = ui.findViewById(R.id.statusText);
        // The cache is empty, so the chain reaches the network engines; waitFor lets their answer
        // arrive from another thread.
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        // The status is the failure's toString, class name first, as CallbackTask shows it.
        assertTrue(status.getText().toString().startsWith("java.lang.IllegalArgumentException: Expected URL scheme"));
    }

    @Test
    public void withTheHiddenCacheNameTheScreenStillSearches() throws InterruptedException {
        // With the installed helper cleared, a search must still end in a visible status instead
        // of stopping on the cache.
        GeocodingCacheHelper.instance = null;
        MainActivity ui = start(true);
        ui.search("10 Main Street");
        waitFor(() -> ui.findViewById(R.id.statusText).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCachedQueryOpensItsResult() {
        cache("10 downing street", "10 Downing St", 1);
        MainActivity ui = start(true);
        // The padded, mixed-case search still finds the lower-case row, and the cache answers
        // within one idle with no waiting.
        ui.search(" 10 Downing STREET ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10 Downing St", startedAddress(ui));
    }

    @Test
    public void severalResultsOfferAChoiceAndNoneShowsAMessage() {
        MainActivity ui = start(true);
        List<GeocodingResult> results = Arrays.asList(
                new GeocodingResult(1, 2, "First", "q", GeocodingEngine.PHOTON),
                new GeocodingResult(3, 4, "Second", "q", GeocodingEngine.PHOTON));
        // Feeds answers to the callback directly, without any engine.
        new GeocodingCallback(ui).onResults(new ArrayList<>(results), "Photon");
        shadowOf(Looper.getMainLooper()).idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, choices.getCount());
        // Clicking the second row opens the second result, so rows follow the list's order.
        shadowOf(choices).performItemClick(1);
        assertEquals("Second", startedAddress(ui));

        // An empty list shows a status message instead of a dialog.
        new GeocodingCallback(ui).onResults(new ArrayList<>(), "Photon");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ui.findViewById(R.id.statusText).getVisibility());
    }

    @Test
    public void openingAResultKeepsItInTheCacheAndStartsTheResultScreen() {
        MainActivity ui = start(true);
        // The leading space and capitals show the difference between the query passed on and the
        // query kept.
        ui.openResult(new GeocodingResult(1.5, 2.5, "Somewhere", " My Query", GeocodingEngine.PHOTON));
        Intent intent = shadowOf(ui).getNextStartedActivity();
        assertEquals(1.5, intent.getDoubleExtra("LAT", 0), 0);
        assertEquals(2.5, intent.getDoubleExtra("LNG", 0), 0);
        assertEquals("Somewhere", intent.getStringExtra("ADDRESS"));
        assertEquals(" My Query", intent.getStringExtra("QUERY"));
        GeocodingResult kept = (GeocodingResult) GeocodingCacheHelper.getInstance().queryRecent(5).get(0);
        // The cache keeps the lower-cased, trimmed key, while the intent above carried the query
        // as given.
        assertEquals("my query", kept.getOriginalQuery());
        assertEquals(GeocodingEngine.PHOTON, kept.getOriginalEngine());
    }

    @Test
    public void recentsListTheNewestResultsUpToTheChosenNumberAndFollowItsChanges() {
        cache("a", "Oldest", 1);
        cache("b", "Middle", 2);
        cache("c", "Newest", 3);
        // Set before start, so the first refresh is already limited to two rows.
        preferences.edit().putInt("recent_number", 2).commit();
        MainActivity ui = start(true);
        LinearLayout recents = ui.findViewById(R.id.recentsList);
        assertEquals(2, recents.getChildCount());
        // Row 0 is the newest, timestamp 3, so recents run newest first.
        recents.getChildAt(0).performClick();
        assertEquals("Newest", startedAddress(ui));

        // commit notifies the preference listener at once, so the list has three rows without a
        // resume.
        preferences.edit().putInt("recent_number", 3).commit();
        assertEquals(3, recents.getChildCount());
        GeocodingCacheHelper.getInstance().getWritableDatabase().delete("cached_results", null, null);
        // The emptied table shows only after the cleared timestamp changes, which is the signal
        // the recents follow.
        preferences.edit().putLong("cache_cleared_timestamp", 1).commit();
        assertEquals(0, recents.getChildCount());
    }

    @Test
    public void aFavouriteIsAskedForRefusedWhenEmptyThenKeptAndSearched() {
        cache("10 downing street", "10 Downing St", 1);
        MainActivity ui = start(true);
        ui.findViewById(R.id.homeButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Saving an empty favourite shows one toast and keeps the dialog open.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(dialog.isShowing());

        ((EditText) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("10 Downing Street");
        // A filled-in name is stored and searched at once; the cached row gives the address.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("10 Downing Street", preferences.getString("fav_home", null));
        assertEquals("10 Downing St", startedAddress(ui));

        // A stored favourite is searched directly: no new dialog appears, and the latest dialog is
        // still the first one.
        ui.findViewById(R.id.homeButton).performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("10 Downing St", startedAddress(ui));
    }

    @Test
    public void photonAutoCompleteFollowsItsPreference() {
        MainActivity ui = start(true);
        // Counts the watchers present before the switch, since the field may carry others.
        int watchers = shadowOf(ui.searchInput).getWatchers().size();
        preferences.edit().putBoolean("photon_auto_complete", true).commit();
        // Turning the setting on adds exactly one watcher, and turning it off removes exactly that
        // one.
        assertEquals(watchers + 1, shadowOf(ui.searchInput).getWatchers().size());
        preferences.edit().putBoolean("photon_auto_complete", false).commit();
        assertEquals(watchers, shadowOf(ui.searchInput).getWatchers().size());
    }
}
