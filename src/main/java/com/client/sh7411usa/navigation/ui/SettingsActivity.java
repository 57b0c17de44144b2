/*
 * Hosts the app's preference screen. The activity puts a SettingsFragment into its layout once and
 * maps the action bar's up button to back navigation. The fragment inflates the preference XML and
 * attaches text-binding and click handlers to the entries it finds. It fills the summaries for the
 * version, a stored activation code and the device's Android ID. NumberChooserPreference entries
 * get a custom dialog fragment, and every other dialog is left to the base class.
 */
package com.client.sh7411usa.navigation.ui;

import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.listeners.NumberChooserPreferenceDialog;

import callbacks.ViewCallbacks;

import com.client.sh7411usa.navigation.NavigationApp;
import com.client.sh7411usa.navigation.R;

import preferences.ClearCacheClickListener;

import util.StringDecoder;

public class SettingsActivity extends AppCompatActivity{

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // On recreation the fragment manager restores the existing fragment, so adding one only
        // when there is no saved state avoids a second copy on top of it.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.settings, new SettingsFragment(), null);
            transaction.commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Hiển thị nút quay lại
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Returning true tells the framework the up event was handled; the back path then finishes
        // the activity.
        onBackPressed();
        return true;
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
            // findPreference returns null when a key is absent from the XML, so every lookup below
            // is checked before use.
            Preference clearCache = findPreference("clear_cache");
            Preference appVersion = findPreference("app_version");
            Preference activationCode = findPreference("activation_code");
            Preference deviceId = findPreference("device_id");
            EditTextPreference favHome = findPreference("fav_home");
            EditTextPreference favWork = findPreference("fav_work");
            if (favHome != null) {
                favHome.setOnBindEditTextListener(new ViewCallbacks(14));
            }
            if (favWork != null) {
                favWork.setOnBindEditTextListener(new ViewCallbacks(15));
            }
            if (clearCache != null) {
                clearCache.setOnPreferenceClickListener(new ClearCacheClickListener(this));
            }
            if (appVersion != null) {
                appVersion.setSummary("2.2 (8)");
            }
            if (activationCode != null) {
                // Mode 0 opens the preferences file privately; getString returns its third
                // argument when the key is missing, so the summary is set even without a stored
                // code.
                activationCode.setSummary(NavigationApp.instance.getApplicationContext().getSharedPreferences(StringDecoder.decode(""), 0)
                        .getString(StringDecoder.decode(""),
                        StringDecoder.decode("")));
            }
            if (deviceId != null) {
                try {
                    // The entry is made visible before the lookup, so a successful read leaves it
                    // shown; any exception while reading ANDROID_ID hides the entry instead of
                    // crashing the screen.
                    deviceId.setVisible(true);
                    deviceId.setSummary(Settings.Secure.getString(NavigationApp.instance.getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID));
                } catch (Exception e) {
                    deviceId.setVisible(false);
                }
            }
        }

        @Override
        public final void onDisplayPreferenceDialog(Preference preference) {
            // If a dialog with this tag is already attached, a repeated tap returns here, so
            // dialogs do not stack.
            if (getParentFragmentManager().findFragmentByTag(StringDecoder.decode("")) != null) return;

            // The base class only builds dialogs for its own preference types, so this branch
            // creates the dialog for the custom type itself.
            if (preference instanceof NumberChooserPreference) {
                String key = preference.getKey();
                NumberChooserPreferenceDialog dialogFragment = new NumberChooserPreferenceDialog();
                // The preference key travels in the arguments bundle, sized for its single entry,
                // so it survives recreation of the dialog fragment.
                Bundle args = new Bundle(1);
                args.putString("key", key);
                dialogFragment.setArguments(args);
                // Setting this fragment as target gives the dialog a reference back to the
                // preference screen; request code 0 is not checked here.
                dialogFragment.setTargetFragment(this, 0);
                FragmentManager fragmentManager = getParentFragmentManager();
                // The tag comes from the same decode call as the lookup above, so that check can
                // find this dialog once it is shown.
                String tag = StringDecoder.decode("");
                dialogFragment.show(fragmentManager, tag);
            } else {
                super.onDisplayPreferenceDialog(preference);
            }
        }
    }

}
