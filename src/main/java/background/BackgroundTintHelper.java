/*
 * Reads a background tint from a view's XML attributes and passes it to the view itself through
 * ViewCompat. It also sets and reads the tint list and mode the same way. Because the view holds
 * the tint, the hooks for drawable and resource changes have nothing to redo.
 */
package background;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;

/**
 * Tints a view's background through ViewCompat.
 */
public final class BackgroundTintHelper {
	public final View view;

	public BackgroundTintHelper(View view) {
		this.view = view;
	}

	public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
		// Uses the caller's defStyleAttr with no default style resource; only backgroundTint is
		// read, and a tint mode can be set only through the setter.
		TintTypedArray a = TintTypedArray.obtainStyledAttributes(view.getContext(), attrs, R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
		if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTint)) {
			setSupportBackgroundTintList(a.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint));
		}
		// The typed array must be recycled once read; nothing reads it afterwards.
		a.recycle();
	}

	// the platform view (API 21+) applies and keeps its background tint itself
	public void applySupportBackgroundTint() {
	}

	/**
	 * Read back from the view, so the answer holds whichever path set the tint.
	 */
	public ColorStateList getSupportBackgroundTintList() {
		return ViewCompat.getBackgroundTintList(view);
	}

	public PorterDuff.Mode getSupportBackgroundTintMode() {
		return ViewCompat.getBackgroundTintMode(view);
	}

	public void onSetBackgroundDrawable() {
	}

	public void onSetBackgroundResource(int resId) {
	}

	public void setSupportBackgroundTintList(ColorStateList tintList) {
		ViewCompat.setBackgroundTintList(view, tintList);
	}

	public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
		ViewCompat.setBackgroundTintMode(view, tintMode);
	}
}
