package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

/**
 * Настройки приложения.
 */
public final class SettingsStore {

    public final String sharedPreferencesName;

    public final Context context;
    public PreferenceScreen preferenceScreen;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public boolean batchMode;
    public long keyCounter = 0;

    public PreferenceManager.OnPreferenceTreeClickListener onPreferenceTreeClickListener;

    public PreferenceManager.OnDisplayPreferenceDialogListener onDisplayDialogListener;

    public PreferenceManager.OnNavigateToScreenListener onNavigateToScreenListener;

    public SettingsStore(Context context) {
        this.context = context;
        sharedPreferencesName = getDefaultSharedPreferencesName(context);
        sharedPreferences = null;
    }

    public static String getDefaultSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public final SharedPreferences.Editor getEditor() {
        if (batchMode) {
            if (editor == null) {
                editor = getSharedPreferences().edit();
            }

            return editor;
        } else {
            return getSharedPreferences().edit();
        }
    }

    public final long nextKey() {
        synchronized (this) {
            return(keyCounter++);
        }
    }

    public final SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        }

        return sharedPreferences;
    }
}
