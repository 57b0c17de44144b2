/*
 * Handles two kinds of click whose host and payload types depend on the action code. Code 0 needs
 * a MainActivity host and a GeocodingResult payload, and either reruns the result's original query
 * or opens the result. Any other code needs a ResultActivity host and a LinearLayout payload, and
 * replaces the result display with extra option rows.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.client.sh7411usa.navigation.R;
import com.client.sh7411usa.navigation.geocoding.GeocodingResult;
import com.client.sh7411usa.navigation.geocoding.engines.GeocodingEngine;
import com.client.sh7411usa.navigation.ui.MainActivity;
import com.client.sh7411usa.navigation.ui.ResultActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class ResultOptionsClickListener implements View.OnClickListener {
	public final int action;
	public final AppCompatActivity host;
	public final Object payload;

	public ResultOptionsClickListener(AppCompatActivity host, Object payload, int action) {
		this.action = action;
		this.host = host;
		this.payload = payload;
	}

	@Override
	public final void onClick(View v) {
		switch (this.action) {
			case 0: {
				MainActivity ui = (MainActivity) host;
				GeocodingResult geocodingResult = (GeocodingResult) payload;
				// Results from this one engine are searched again by their original query instead
				// of being opened directly.
				if (geocodingResult.getOriginalEngine() == GeocodingEngine.MAPBOX) {
					ui.search(geocodingResult.getOriginalQuery());
				} else {
					ui.openResult(geocodingResult);
				}
				break;
			}
			default: {
				ResultActivity result = (ResultActivity) host;
				// The clicked view, address text and map are all hidden before the rows are
				// appended to the payload layout.
				v.setVisibility(View.GONE);
				result.findViewById(R.id.addressTextView).setVisibility(View.GONE);
				result.mapView.setVisibility(View.GONE);
				// Each action row gets its own ResultActionClickListener code from 2 to 6, and the
				// last row's listener receives the same layout so it can undo this.
				ResultActionClickListener copyGoogleMaps = new ResultActionClickListener(result, 2);
				LinearLayout options = (LinearLayout) payload;
				result.addRow(options, "Copy Google Maps Query Link", copyGoogleMaps, false);
				result.addRow(options, "Copy Waze Query Link", new ResultActionClickListener(result, 3), false);
				result.addRow(options, "Copy Android Geo Link", new ResultActionClickListener(result, 4), false);
				result.addRow(options, "Open Android Geo Link", new ResultActionClickListener(result, 5), false);
				result.addRow(options, "Share as Text", new ResultActionClickListener(result, 6), false);
				result.addRow(options, "Less Options", new LessOptionsClickListener(result, options), false);
				break;
			}
		}
	}
}
