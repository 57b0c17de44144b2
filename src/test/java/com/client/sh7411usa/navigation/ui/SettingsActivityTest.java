/*
 * Robolectric tests for the preference screen of SettingsActivity. start() builds the activity and
 * fetches the PreferenceFragmentCompat hosted in R.id.settings. open() shows a preference's dialog
 * and idles the main looper, so ShadowDialog can return it as the latest dialog. The tests check
 * which preferences exist and their summaries, and that values edited in the dialogs land in the
 * default SharedPreferences. They also check that clearing the cache empties GeocodingCacheHelper
 * and records a timestamp, and that up finishes the activity.
 */
package com.client.sh7411usa.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.client.sh7411usa.navigation.R;

import geocoding.cache.GeocodingCacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import util.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences file the screen writes to, so values saved by the dialogs can
     * be read back here.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * Kept in a field so upLeavesTheScreen can reach the activity that start() built.
     */
    private SettingsActivity activity;

    private PreferenceFragmentCompat start() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    private AlertDialog open(PreferenceFragmentCompat settings, String key) {
        settings.onDisplayPreferenceDialog(settings.findPreference(key));
        // Showing the dialog is posted to the main looper; without this idle the latest dialog
        // would be missing or an older one.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachPreferenceShowsWithVersionAndCode() {
        // The code is written before start() and with commit(), which writes synchronously, so it
        // is already stored when the screen builds the activation_code summary.
        context.getSharedPreferences(StringDecoder.decode(""), 0).edit().putString(StringDecoder.decode(""), "ABCD-1234").commit();
        PreferenceFragmentCompat settings = start();
        // Each key is passed as the assertion message, so a failure names the missing preference.
        for (String key : new String[] {"fav_home", "fav_work", "recent_number", "photon_auto_complete", "clear_cache", "device_id"}) {
            assertNotNull(key, settings.findPreference(key));
        }
        assertEquals("2.2 (8)", settings.findPreference("app_version").getSummary());
        assertEquals("ABCD-1234", settings.findPreference("activation_code").getSummary());
    }

    @Test
    public void favouritesAndTheNumberOfRecentsAreEditedAndKept() {
        PreferenceFragmentCompat settings = start();
        AlertDialog favourite = open(settings, "fav_work");
        EditText field = favourite.findViewById(android.R.id.edit);
        // The favourite field is limited to a single line.
        assertEquals(1, field.getMaxLines());
        field.setText("1 Main St");
        favourite.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idles after OK so the dialog's close and save callbacks have run before the stored value
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 Main St", preferences.getString("fav_work", null));

        AlertDialog number = open(settings, "recent_number");
        // The picker is looked up by a raw resource id. Its starting value of 5 is what the dialog
        // shows when nothing is stored yet.
        NumberPicker picker = number.findViewById(2131296612);
        assertEquals(5, picker.getValue());
        picker.setValue(9);
        number.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, preferences.getInt("recent_number", 0));
        // Both the stored int and the value field of NumberChooserPreference must move to 9
        // together.
        assertEquals(9, ((NumberChooserPreference) settings.findPreference("recent_number")).value);
    }

    @Test
    public void clearCacheEmptiesTheCacheAndStampsTheTime() {
        // A new helper replaces the static instance, so this test's cache does not share state
        // with earlier tests.
        GeocodingCacheHelper.instance = new GeocodingCacheHelper(context, null, null, 2);
        // Seeds one cached entry so that emptying the cache can be observed.
        MainActivityTest.cache("q", "Somewhere", 1);
        Preference clear = start().findPreference("clear_cache");
        // Calls the click listener directly instead of clicking a view, so no preference row has
        // to be laid out.
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        // queryRecent(5) asks for up to five recent entries; an empty list shows the seeded entry
        // is gone.
        assertEquals(0, GeocodingCacheHelper.getInstance().queryRecent(5).size());
        assertTrue(preferences.contains("cache_cleared_timestamp"));
    }

    @Test
    public void upLeavesTheScreen() {
        start();
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }
}
