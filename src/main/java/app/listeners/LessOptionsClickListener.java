/*
 * Collapses a result screen's option list. A click empties the given layout, then has the activity
 * fill it again through populateOptions.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.client.sh7411usa.navigation.ui.ResultActivity;

public final class LessOptionsClickListener implements View.OnClickListener {
	public final ResultActivity activity;
	public final LinearLayout options;

	public LessOptionsClickListener(ResultActivity activity, LinearLayout options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public final void onClick(View v) {
		// Emptying first stops the rows that populateOptions adds from landing after the rows
		// already shown.
		options.removeAllViews();
		activity.populateOptions();
	}
}
