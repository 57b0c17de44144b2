/*
 * Refreshes parts of the main activity when particular shared preferences change: the recent
 * number or cache-clear timestamp refresh recents, and the auto-complete setting updates
 * auto-complete.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.client.sh7411usa.navigation.ui.MainActivity;

import java.util.Objects;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	public final MainActivity activity;

	public PreferenceChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences pref, String key) {
		// A null key makes requireNonNull throw; that and any exception from the refresh calls are
		// caught and dropped, and unknown keys do nothing.
		try {
			switch (Objects.requireNonNull(key)) {
				case "recent_number": {
                    activity.refreshRecents();
					break;
				}
				case "cache_cleared_timestamp": {
                    activity.refreshRecents();
					break;
				}
				case "photon_auto_complete": {
                    activity.updateAutoComplete();
				}
			}
		} catch (Exception ignored) {
		}
	}
}
