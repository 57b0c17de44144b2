/*
 * Holds a context and a text, and shows the text as a short Toast when show is called; kind is
 * kept but does not affect show.
 */
package util;

import android.content.Context;
import android.widget.Toast;

/**
 * A short popup of a text.
 */
public final class MessagePopup {
	public final int kind;
	public final Context context;
	public final String text;

	public MessagePopup(int kind, Context context, String text) {
		this.kind = kind;
		this.context = context;
		this.text = text;
	}

	public final void show() {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
