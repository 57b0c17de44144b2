/*
 * When its preference is clicked, it deletes every cached geocoding row and records the time of
 * clearing in the default preferences. The tests show the recents list emptying once that time
 * changes.
 */
package preferences;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import geocoding.cache.GeocodingCacheHelper;

/**
 * Empties the geocoding cache and stamps the time, so that the recents follow.
 */
public final class ClearCacheClickListener implements Preference.OnPreferenceClickListener {
	public final PreferenceFragmentCompat fragment;

	public ClearCacheClickListener(PreferenceFragmentCompat fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// The rows are deleted before the time is written, so anything that reacts to the new
		// timestamp already sees an empty table.
		GeocodingCacheHelper.getInstance().getWritableDatabase().delete("cached_results", null, null);
		PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit()
			.putLong("cache_cleared_timestamp", System.currentTimeMillis()).apply();
		// true marks the click as handled.
		return true;
	}
}
