package resources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.TintTypedArray;

/**
 * Styled attributes read through AppCompat's TintTypedArray.
 */
public final class ThemeTypedArrayWrapper {
	public final TypedArray wrapped;
	private final TintTypedArray array;

	private ThemeTypedArrayWrapper(TintTypedArray array) {
		this.array = array;
		this.wrapped = array.getWrappedTypeArray();
	}

	public static ThemeTypedArrayWrapper obtainStyledAttributes(Context context, AttributeSet attrs, int[] attributes, int defStyleAttr) {
		return new ThemeTypedArrayWrapper(TintTypedArray.obtainStyledAttributes(context, attrs, attributes, defStyleAttr, 0));
	}

	public Drawable getDrawable(int index) {
		return array.getDrawable(index);
	}

	public void recycle() {
		array.recycle();
	}
}
