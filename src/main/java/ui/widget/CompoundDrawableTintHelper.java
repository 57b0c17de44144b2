/*
 * Keeps a tint list and mode for a text view's compound drawables and applies both to every
 * drawable through DrawableCompat. The list can come from the drawableTint attribute or a setter;
 * the mode comes only from a setter. Setters only store values, so the view must call
 * applySupportCompoundDrawablesTint afterwards for a change to show.
 */
package ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints a text view's compound drawables through DrawableCompat.
 */
final class CompoundDrawableTintHelper {
	private final TextView view;
	private ColorStateList tintList;
	private PorterDuff.Mode tintMode;

	CompoundDrawableTintHelper(TextView view) {
		this.view = view;
	}

	void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
		TintTypedArray a = TintTypedArray.obtainStyledAttributes(view.getContext(), attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
		if (a.hasValue(R.styleable.AppCompatTextView_drawableTint)) {
			// Only the tint list is read from attributes; tintMode stays null until a setter is
			// called.
			tintList = a.getColorStateList(R.styleable.AppCompatTextView_drawableTint);
		}
		a.recycle();
	}

	void applySupportCompoundDrawablesTint() {
		// With neither value set, the drawables keep whatever tint they already have.
		if (tintList == null && tintMode == null) {
			return;
		}
		// The relative array runs start, top, end, bottom, so drawables set as left or right
		// without their relative forms are not covered.
		for (Drawable drawable : view.getCompoundDrawablesRelative()) {
			if (drawable != null) {
				// The list is applied even when null, which can happen when only a mode is set.
				DrawableCompat.setTintList(drawable, tintList);
				if (tintMode != null) {
					DrawableCompat.setTintMode(drawable, tintMode);
				}
			}
		}
	}

	ColorStateList getSupportCompoundDrawablesTintList() {
		return tintList;
	}

	PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
		return tintMode;
	}

	void setSupportCompoundDrawablesTintList(ColorStateList tintList) {
		this.tintList = tintList;
	}

	void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
		this.tintMode = tintMode;
	}

	void onSetTextAppearance(Context context, int resId) {
		// The context and resource id are not used; the stored tint is simply applied again.
		applySupportCompoundDrawablesTint();
	}
}
