package app.listeners;

import android.content.Intent;
import android.view.View;

import com.client.sh7411usa.navigation.ui.MainActivity;
import com.client.sh7411usa.navigation.ui.SettingsActivity;

public final class MenuClickListener implements View.OnClickListener {
	public final int action;
	public final MainActivity activity;

	public MenuClickListener(MainActivity activity, final int num) {
		action = num;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MainActivity ui = activity;
		switch (this.action) {
			case 0: {
				ui.search(ui.searchInput.getText().toString());
				break;
			}
			case 1: {
                ui.selectOption(1);
				break;
			}
			case 2: {
                ui.selectOption(2);
				break;
			}
			case 3: {
                ui.startActivity(new Intent(ui, SettingsActivity.class));
				break;
			}
			default:
                ui.handleDefaultClick();
		}
	}
}
