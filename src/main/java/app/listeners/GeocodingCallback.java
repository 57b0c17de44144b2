/*
 * Receives geocoding results or errors and hands each to the activity's UI thread, wrapped in a
 * CallbackTask with code 5 for results or 6 for errors; showMessage puts a decoded status on the
 * activity.
 */
package app.listeners;

import com.client.sh7411usa.navigation.ui.MainActivity;

import java.util.List;

import util.StringDecoder;
import tasks.CallbackTask;
import util.GeocodingListener;

public final class GeocodingCallback implements GeocodingListener {
	public final MainActivity activity;

	public GeocodingCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResults(List results, String input) {
		Runnable task = new CallbackTask(this, 5, results);
		activity.runOnUiThread(task);
	}

	public void showMessage() {
		String message = StringDecoder.decode("");
		activity.showStatus(message, false);
	}

	@Override
	public void onError(Throwable error) {
		Runnable task = new CallbackTask(this, 6, error);
		activity.runOnUiThread(task);
	}
}
