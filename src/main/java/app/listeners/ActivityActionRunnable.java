/*
 * Runs one of two activity actions when posted as a Runnable: action 0 shows a popup with a
 * decoded message, and any other value asks the activity to perform its deferred action.
 */
package app.listeners;

import com.client.sh7411usa.navigation.ui.MainActivity;

import util.StringDecoder;
import util.MessagePopup;

public final class ActivityActionRunnable implements Runnable {
	public final int action;
	public final MainActivity activity;

	public ActivityActionRunnable(final MainActivity activity, final int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (this.action) {
			case 0: {
				String message = StringDecoder.decode("");
				new MessagePopup(4, activity, message).show();
				break;
			}
			default: {
				activity.performDeferredAction();
			}
		}
	}
}
