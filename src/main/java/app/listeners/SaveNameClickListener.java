/*
 * Takes a name from a dialog button: a name with visible text is stored under the preference key,
 * searched, and the dialog dismissed; a blank name shows a popup instead.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.client.sh7411usa.navigation.ui.MainActivity;

import util.StringDecoder;
import util.MessagePopup;

public final class SaveNameClickListener implements DialogInterface.OnClickListener {
	public final MainActivity activity;
	public final EditText nameInput;
	public final String prefKey;

	public SaveNameClickListener(MainActivity activity, EditText input, String key) {
		this.activity = activity;
		this.nameInput = input;
		this.prefKey = key;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		String name = nameInput.getText().toString();
		// The name counts as given once it has any non-whitespace code point
		String trimmed = name.trim();
		int length = trimmed.length();
		boolean hasText = false;
		int codePoint;
		// Stepping by charCount moves past a whole surrogate pair at once, so a character outside
		// the basic plane is tested as one code point.
		for (int index = 0; index < length; index += Character.charCount(codePoint)) {
			codePoint = trimmed.codePointAt(index);
			if (!Character.isWhitespace(codePoint)) {
				hasText = true;
				break;
			}
		}
		if (hasText) {
			// The untrimmed name is stored, so surrounding spaces stay in both the preference and
			// the search.
			activity.preferences.edit().putString(this.prefKey, name).apply();
			activity.search(name);
			dlg.dismiss();
		} else {
			String e = StringDecoder.decode("");
			new MessagePopup(4, activity, e).show();
		}
	}
}
