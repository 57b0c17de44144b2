/*
 * Connects an EditText to emoji2's EmojiEditTextHelper, which is created with the view. Its
 * attributes turn emoji support on or off, and the view's key listener and input connection pass
 * through the helper.
 */
package ui.widget;

import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.appcompat.R;
import androidx.appcompat.widget.TintTypedArray;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

/**
 * Emoji input through emoji2's EmojiEditTextHelper.
 */
final class EmojiInputHelper {
	private final EditText view;
	private final EmojiEditTextHelper helper;

	EmojiInputHelper(EditText view) {
		this.view = view;
		// false lets the helper work before EmojiCompat is initialised.
		this.helper = new EmojiEditTextHelper(view, false);
	}

	void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
		TintTypedArray a = TintTypedArray.obtainStyledAttributes(view.getContext(), attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
		// Emoji support is on unless the emojiCompatEnabled attribute turns it off.
		setEmojiCompatEnabled(a.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true));
		a.recycle();
	}

	KeyListener sanitizeKeyListener(KeyListener listener) {
		// Returns the helper's wrapper around the given listener, for the view to install in its
		// place.
		return helper.getKeyListener(listener);
	}

	InputConnection onCreateInputConnection(InputConnection connection, EditorInfo info) {
		return helper.onCreateInputConnection(connection, info);
	}

	void setEmojiCompatEnabled(boolean enabled) {
		helper.setEnabled(enabled);
	}
}
