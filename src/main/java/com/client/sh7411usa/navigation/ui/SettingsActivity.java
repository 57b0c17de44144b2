package com.client.sh7411usa.navigation.ui;

import E.f_2;

import J1.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.fragment.app.H;
import androidx.fragment.app.s_2;
import androidx.preference.DialogPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.listeners.NumberChooserPreferenceDialog;

import app.settings.t_2;
import app.settings.w_2;
import app.settings.x_2;
import app.settings.y_2;

import callbacks.ViewCallbacks;

import com.client.sh7411usa.navigation.NavigationApp;
import com.client.sh7411usa.navigation.R;

import f.K_2;
import f.j_2;

import ui.widget.e1_2;

import preferences.ClearCacheClickListener;

import strings.StringDecoder;

public class SettingsActivity extends j_2{

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (savedInstanceState == null) {
            H fragmentManager = ((s_2) x.g).i;
            fragmentManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.e(R.id.settings, new SettingsFragment(), null, 2);
            transaction.d(false);
        }
        K_2 actionBar = l();
        if (actionBar != null) {
            // Hiển thị nút quay lại
            e1_2 decorToolbar = (e1_2) actionBar.e_3;
            int displayOptions = decorToolbar.b;
            actionBar.h = true;
            decorToolbar.a(displayOptions & ~4 | 4);
            e1_2 homeToolbar = (e1_2) actionBar.e_3;
            homeToolbar.a(2 | homeToolbar.b & ~2);
        }
    }

    @Override
    public final boolean s() {
        onBackPressed();
        return true;
    }

    public static class SettingsFragment extends t_2 {
        @Override
        public final void M(String s) {
            y_2 manager = this.a0;
            if (manager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = G();
            manager.e = true;
            x_2 inflater = new x_2(context, manager);
            XmlResourceParser xml = context.getResources().getXml(2131951622);
            PreferenceGroup group;
            try {
                group = inflater.c(xml);
            } finally {
                xml.close();
            }
            PreferenceScreen screen = (PreferenceScreen) group;
            Preference preference = screen;
            preference.k(manager);
            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                editor.apply();
            }
            manager.e = false;
            if (s != null) {
                preference = screen.z(s);
                if (!(preference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(f_2.g("Preference object with key ", s,
                            " is not a PreferenceScreen"));
                }
            }
            PreferenceScreen targetScreen = (PreferenceScreen) preference;
            y_2 currentManager = this.a0;
            PreferenceGroup currentScreen = currentManager.g;
            if (targetScreen != currentScreen) {
                if (currentScreen != null) {
                    currentScreen.n();
                }
                currentManager.g = targetScreen;
                if (targetScreen != null) {
                    c0_3 = true;
                    if (d0) {
                        // post a rebind of the preferences if none is pending
                        Handler handler = this.f0;
                        if (!handler.hasMessages(1)) {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }
            }
            Preference clearCache = L("clear_cache");
            Preference appVersion = L("app_version");
            Preference activationCode = L("activation_code");
            Preference deviceId = L("device_id");
            EditTextPreference favHome = (EditTextPreference) L("fav_home");
            EditTextPreference favWork = (EditTextPreference) L("fav_work");
            if (favHome != null) {
                favHome.T = new ViewCallbacks(14);
            }
            if (favWork != null) {
                favWork.T = new ViewCallbacks(15);
            }
            if (clearCache != null) {
                clearCache.e = new ClearCacheClickListener(this);
            }
            if (appVersion != null) {
                appVersion.w("2.2 (8)");
            }
            if (activationCode != null) {
                activationCode.w(NavigationApp.instance.getApplicationContext().getSharedPreferences(StringDecoder.decode(""), 0)
                        .getString(StringDecoder.decode(""),
                        StringDecoder.decode("")));
            }
            if (deviceId != null) {
                try {
                    if (!deviceId.v) {
                        deviceId.v = true;
                        w_2 adapter = deviceId.F;
                        if (adapter != null) {
                            Handler handler = adapter.h;
                            c refresh = adapter.i;
                            handler.removeCallbacks(refresh);
                            handler.post(refresh);
                        }
                    }
                    deviceId.w(Settings.Secure.getString(NavigationApp.instance.getApplicationContext().getContentResolver(),
                            "android_id"));
                } catch (Exception e) {
                    if (deviceId.v) {
                        deviceId.v = false;
                        w_2 adapter = deviceId.F;
                        if (adapter != null) {
                            Handler handler = adapter.h;
                            c refresh = adapter.i;
                            handler.removeCallbacks(refresh);
                            handler.post(refresh);
                        }
                    }
                }
            }
        }

        @Override
        public final void N(DialogPreference preference) {
            if (j().A(StringDecoder.decode("")) != null) return;

            if (preference instanceof NumberChooserPreference) {
                String key = preference.k;
                NumberChooserPreferenceDialog dialogFragment = new NumberChooserPreferenceDialog();
                Bundle args = new Bundle(1);
                args.putString("key", key);
                dialogFragment.J(args);
                dialogFragment.K(this);
                H fragmentManager = j();
                String tag = StringDecoder.decode("");
                dialogFragment.k0 = false;
                dialogFragment.l0 = true;
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.p = true;
                transaction.e(0, dialogFragment, tag, 1);
                transaction.d(false);
            } else {
                super.N(preference);
            }
        }
    }

}
