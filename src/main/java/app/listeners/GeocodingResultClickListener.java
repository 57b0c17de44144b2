/*
 * Opens the geocoding result the user picked from a dialog list.
 */
package app.listeners;

import android.content.DialogInterface;

import com.client.sh7411usa.navigation.geocoding.GeocodingResult;
import com.client.sh7411usa.navigation.ui.MainActivity;

import java.util.ArrayList;

public final class GeocodingResultClickListener implements DialogInterface.OnClickListener {
	public final MainActivity activity;
	public final ArrayList results;

	public GeocodingResultClickListener(MainActivity activity, ArrayList results) {
		this.activity = activity;
		this.results = results;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		// The clicked index is looked up in the stored list, so it must lie within that list and
		// name a GeocodingResult, or get or the cast throws.
		activity.openResult((GeocodingResult) results.get(which));
	}
}
