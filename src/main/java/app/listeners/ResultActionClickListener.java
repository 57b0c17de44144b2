/*
 * Builds links for one geocoded result from the activity's latitude, longitude and address, then
 * copies one to the clipboard, opens it, or shares it. The action number chosen at construction
 * picks the case. Anything not 0 to 5 falls to the share case.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.client.sh7411usa.navigation.ui.ResultActivity;

/**
 * The result's links: 0 Google Maps and 1 Waze to the point, 2 Google Maps and 3 Waze with the address as query,
 * 4 copy and 5 open the geo: link, 6 share the address and a link as text.
 */
public final class ResultActionClickListener implements View.OnClickListener {
	public final int action;
	public final ResultActivity activity;

	public ResultActionClickListener(ResultActivity activity, final int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Every case is built from these three values, for example latitude 51.5 and longitude
		// -0.12 give the point "51.5,-0.12".
		String point = activity.latitude + "," + activity.longitude;
		// Uri.encode escapes spaces and punctuation, so "10 Downing St" becomes
		// "10%20Downing%20St" and is safe to put in a query.
		String query = Uri.encode(activity.address);
		// For the example this gives "geo:51.5,-0.12?q=51.5,-0.12(10%20Downing%20St)": the point,
		// plus a labelled pin.
		String geoLink = "geo:" + point + "?q=" + point + "(" + query + ")";
		String mapsLink = "https://www.google.com/maps/search/?api=1&query=";
		switch (this.action) {
			case 0: {
				activity.copyToClipboard(mapsLink + point);
				break;
			}
			case 1: {
				activity.copyToClipboard("https://waze.com/ul?ll=" + point + "&navigate=yes");
				break;
			}
			case 2: {
				activity.copyToClipboard(mapsLink + query);
				break;
			}
			case 3: {
				activity.copyToClipboard("https://waze.com/ul?q=" + query + "&navigate=yes");
				break;
			}
			case 4: {
				activity.copyToClipboard(geoLink);
				break;
			}
			case 5: {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geoLink)));
				break;
			}
			// Handles 6 and any other number: the plain address, a newline, then a maps link to
			// the point.
			default: {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, activity.address + "\n" + mapsLink + point);
				activity.startActivity(share);
			}
		}
	}
}
