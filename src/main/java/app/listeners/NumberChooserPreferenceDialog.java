package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import app.settings.q_2;

import com.client.sh7411usa.navigation.NavigationApp;
import com.client.sh7411usa.navigation.ui.NumberChooserPreference;

import util.MessagePopup;

public class NumberChooserPreferenceDialog extends q_2 {
	public NumberPicker picker;

	@Override
	public final void N(View v) {
		super.N(v);
		picker = (NumberPicker) v.findViewById(2131296612);
		picker.setMinValue(1);
		picker.setMaxValue(100);
		NumberChooserPreference np = (NumberChooserPreference) M();
		picker.setValue(np.value);
		Context context = NavigationApp.instance.getApplicationContext();
		new MessagePopup(3, context, "DPad Up, Down to select value.\nRight, Left for Buttons / Number Picker").show();
	}

	@Override
	public final void O(boolean positiveResult) {
		if (positiveResult) {
			int value = picker.getValue();
			NumberChooserPreference np = (NumberChooserPreference) M();
			np.value = value;
			np.t(value);
		}
	}
}
