/*
 * Runs on the UI thread and shows a geocoding answer on the main screen. A list of results either
 * opens the only result, offers a choice, or shows the callback's message; any other action shows
 * the payload as an error status.
 */
package tasks;

import androidx.appcompat.app.AlertDialog;

import app.listeners.GeocodingCallback;
import app.listeners.GeocodingResultClickListener;

import com.client.sh7411usa.navigation.geocoding.GeocodingResult;
import com.client.sh7411usa.navigation.ui.MainActivity;

import java.util.ArrayList;

/**
 * Brings a geocoding answer to the screen on the UI thread: 5 results, 6 an error.
 */
public final class CallbackTask implements Runnable {
	public final GeocodingCallback callback;
	public final int action;
	public final Object payload;

	public CallbackTask(GeocodingCallback callback, int action, Object payload) {
		this.callback = callback;
		this.action = action;
		this.payload = payload;
	}

	@Override
	public final void run() {
		MainActivity ui = callback.activity;
		switch (this.action) {
			case 5: {
				// The payload must be an ArrayList here; EngineChain's empty answer is one.
				ArrayList results = (ArrayList) payload;
				if (results.size() == 1) {
					ui.openResult((GeocodingResult) results.get(0));
				} else if (results.size() > 1) {
					String[] names = new String[results.size()];
					for (int i = 0; i < names.length; i++) {
						names[i] = ((GeocodingResult) results.get(i)).getDisplayName();
					}
					// Each dialog row is a display name in the list's order, so the clicked index
					// picks the matching result.
					new AlertDialog.Builder(ui).setItems(names, new GeocodingResultClickListener(ui, results)).show();
				} else {
					callback.showMessage();
				}
				break;
			}
			default: {
				// For a Throwable, toString gives the class name, a colon and the message, which
				// is the text the search test expects.
				ui.showStatus(payload.toString(), true);
			}
		}
	}
}
