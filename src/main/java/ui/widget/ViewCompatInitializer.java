package ui.widget;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ThemeUtils;

final class ViewCompatInitializer {
	static void initialize(View view, Context context) {
		ThemeUtils.checkAppCompatTheme(view, context);
	}
}
