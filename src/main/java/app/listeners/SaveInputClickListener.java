/*
 * Saves a typed name under a preference key, searches for it and closes the dialog when the name
 * has visible text; otherwise it shows a popup and leaves the dialog open.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.client.sh7411usa.navigation.ui.MainActivity;

import androidx.appcompat.app.AlertDialog;
import util.StringDecoder;
import util.MessagePopup;

public final class SaveInputClickListener implements View.OnClickListener {
	public final MainActivity activity;
	public final EditText nameInput;
	public final String prefKey;
	public final AlertDialog dialog;

	public SaveInputClickListener(MainActivity activity, EditText input, String key, AlertDialog dlg) {
		this.activity = activity;
		this.nameInput = input;
		this.prefKey = key;
		this.dialog = dlg;
	}

	@Override
	public final void onClick(View v) {
		String name = nameInput.getText().toString();
		// The name counts as given once it has any non-whitespace code point
		String trimmed = name.trim();
		// Example: "  " trims to empty so the loop never runs; a name of only U+3000 spaces
		// survives trim, but each code point is whitespace, so both are rejected.
		int length = trimmed.length();
		boolean hasText = false;
		int codePoint;
		for (int index = 0; index < length; index += Character.charCount(codePoint)) {
			codePoint = trimmed.codePointAt(index);
			if (!Character.isWhitespace(codePoint)) {
				hasText = true;
				break;
			}
		}
		if (hasText) {
			// The untrimmed text is what gets stored and searched.
			activity.preferences.edit().putString(this.prefKey, name).apply();
			activity.search(name);
			dialog.dismiss();
		} else {
			String e = StringDecoder.decode("");
			new MessagePopup(4, activity, e).show();
		}
	}
}
