/*
 * Dismisses the dialog on any button click, whichever button index was clicked.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
	}
}
