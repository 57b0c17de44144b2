package ui.widget;

import android.content.Context;

import androidx.appcompat.widget.TintContextWrapper;

final class ContextChecker {
	static void check(Context context) {
		TintContextWrapper.wrap(context);
	}
}
