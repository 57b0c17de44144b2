/*
 * Fills in an input method's hint from the nearest enclosing view that provides one, for a text
 * field that has no hint of its own.
 */
package compat;

import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

public final class InputHintHelper {
	/** Gives the input method the hint of an enclosing layout when the field has none. */
	public static void updateInputConnection(EditorInfo info, InputConnection connection, View view) {
		// Nothing happens when no connection was made or the field already set a hint.
		if (connection != null && info.hintText == null) {
			// The walk stops at the first parent that is not a View, such as the window root, so a
			// field with no WithHint ancestor gets no hint.
			for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
				if (parent instanceof WithHint) {
					info.hintText = ((WithHint) parent).getHint();
					break;
				}
			}
		}
	}
}
