/*
 * Routes a click to one of the activity's menu actions by the code fixed at construction: 0
 * searches the current search-field text, 1 and 2 select the matching option, 3 opens settings,
 * and any other code falls to the activity's default click handler.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.client.sh7411usa.navigation.ui.MainActivity;
import com.client.sh7411usa.navigation.ui.SettingsActivity;

public final class MenuClickListener implements View.OnClickListener {
	public final int action;
	public final MainActivity activity;

	public MenuClickListener(MainActivity activity, final int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (this.action) {
			case 0: {
				activity.search(activity.searchInput.getText().toString());
				break;
			}
			case 1: {
                activity.selectOption(1);
				break;
			}
			case 2: {
                activity.selectOption(2);
				break;
			}
			case 3: {
                activity.startActivity(new Intent(activity, SettingsActivity.class));
				break;
			}
			default:
                activity.handleDefaultClick();
		}
	}
}
