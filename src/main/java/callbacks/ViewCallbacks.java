/*
 * Carries two unrelated callbacks in one class. The window-insets callback pads a view by the
 * system bars, and the edit-text binder sets up a preference's text field. The action number is
 * kept, but neither callback reads it.
 */
package callbacks;

import android.view.View;
import android.widget.EditText;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.EditTextPreference;

/**
 * 13: pads the result screen for the system bars; 14, 15: bind the home and work favourite fields.
 */
public final class ViewCallbacks implements OnApplyWindowInsetsListener, EditTextPreference.OnBindEditTextListener {
	public final int action;

	public ViewCallbacks(int action) {
		this.action = action;
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
		Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
		// This replaces any padding the view had, so padding set in the layout is lost once insets
		// arrive.
		v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
		// The insets are returned unconsumed, so the view's children still receive them.
		return insets;
	}

	@Override
	public final void onBindEditText(EditText editText) {
		// an address on one line, the cursor after it
		editText.setSingleLine(true);
		// The selection at the text's length puts the cursor after the last character; an empty
		// field gives position 0.
		editText.setSelection(editText.getText().length());
	}
}
