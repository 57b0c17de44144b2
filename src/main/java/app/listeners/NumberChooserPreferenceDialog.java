/*
 * Shows a number picker for a NumberChooserPreference and writes the chosen number back when the
 * dialog is confirmed; onBindDialogView creates the picker reference that onDialogClosed later
 * reads, so binding must come first.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.client.sh7411usa.navigation.NavigationApp;
import com.client.sh7411usa.navigation.R;
import com.client.sh7411usa.navigation.ui.NumberChooserPreference;

import util.MessagePopup;

public class NumberChooserPreferenceDialog extends PreferenceDialogFragmentCompat {
	public NumberPicker picker;

	@Override
	public final void onBindDialogView(View v) {
		super.onBindDialogView(v);
		picker = v.findViewById(R.id.numberPicker);
		// The picker allows 1 to 100 inclusive, which bounds every value this dialog can save.
		picker.setMinValue(1);
		picker.setMaxValue(100);
		NumberChooserPreference preference = (NumberChooserPreference) getPreference();
		picker.setValue(preference.value);
		Context context = NavigationApp.instance.getApplicationContext();
		new MessagePopup(3, context, "DPad Up, Down to select value.\nRight, Left for Buttons / Number Picker").show();
	}

	@Override
	public final void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			int value = picker.getValue();
			NumberChooserPreference preference = (NumberChooserPreference) getPreference();
			// Setting the field and persisting together keep the in-memory value equal to the
			// stored one; a cancelled dialog changes neither.
			preference.value = value;
			preference.persistInt(value);
		}
	}
}
