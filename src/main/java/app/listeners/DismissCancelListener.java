/*
 * Dismisses the dialog whenever it is cancelled, closing it like a normal dismissal.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public final void onCancel(DialogInterface dlg) {
		dlg.dismiss();
	}
}
