/*
 * Normalises a typed code, and if it has the dashed form, disables the submit button, relabels it
 * and submits the code with the activity's callback; otherwise it marks the input with an error.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.client.sh7411usa.navigation.ui.MainActivity;

import util.StringDecoder;

public final class SubmitCodeClickListener implements View.OnClickListener {
	public final MainActivity activity;
	public final EditText codeInput;
	public final Button submitButton;

	public SubmitCodeClickListener(MainActivity activity, EditText codeInput, Button submitButton) {
		this.activity = activity;
		this.codeInput = codeInput;
		this.submitButton = submitButton;
	}

	@Override
	public final void onClick(final View v) {
		String code = codeInput.getText().toString().trim().toUpperCase();
		// An 8-character code gets a dash after its first four characters
		if (code.length() == 8)
			code = code.substring(0, 4) + "-" + code.substring(4);
		// Both bounds make the length exactly 9 with a dash somewhere; for example " abcd1234 "
		// becomes "ABCD-1234" and passes, while a 7-character code fails.
		if (code.length() >= 9 && code.contains("-") && code.length() <= 9) {
			submitButton.setEnabled(false);
			String l = StringDecoder.decode("");
			submitButton.setText(l);
			activity.codeSubmitter.submit(code, activity.codeCallback);
		} else {
			String l = StringDecoder.decode("");
			codeInput.setError(l);
		}
	}
}
