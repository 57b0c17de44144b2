package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.WithHint;

public final class ResourceHelper {
	public static Drawable getDrawable(Context context, int resId) {
		return AppCompatResources.getDrawable(context, resId);
	}

	/** Gives the input method the hint of an enclosing layout when the field has none. */
	public static void updateInputConnection(EditorInfo info, InputConnection connection, View view) {
		if (connection != null && info.hintText == null) {
			for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
				if (parent instanceof WithHint) {
					info.hintText = ((WithHint) parent).getHint();
					break;
				}
			}
		}
	}
}
