/*
 * Provides a multi-entry auto-complete text field with AppCompat-style tinting for the background
 * and the compound drawables, plus emoji-aware input. The constructor wraps the context, applies
 * any popup background, and creates three helpers that all read the same attributes and style
 * value. Each setter override passes the change on to the matching helper after the superclass has
 * handled it, and drawableStateChanged reapplies both tints when the view state changes. Key
 * listeners and input connections pass through the emoji helper before the view uses them.
 */
package ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ThemeUtils;
import androidx.appcompat.widget.TintContextWrapper;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.TintableBackgroundView;
import androidx.core.widget.TintableCompoundDrawablesView;

import background.BackgroundTintHelper;
import compat.InputHintHelper;

public final class TintedMultiAutoCompleteTextView extends MultiAutoCompleteTextView implements TintableBackgroundView, TintableCompoundDrawablesView {
    /**
     * Style attributes read in the constructor; index 0 of the typed array refers to
     * popupBackground.
     */
    public static final int[] POPUP_ATTRS = new int[]{android.R.attr.popupBackground};
    /**
     * Overrides check the helpers for null because the superclass constructor can call overridden
     * setters before these final fields are assigned.
     */
    public final BackgroundTintHelper backgroundTintHelper;
    public final CompoundDrawableTintHelper compoundDrawablesTintHelper;
    public final EmojiInputHelper emojiHelper;

    public TintedMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        // The same style value is passed here and to every loadFromAttributes call, so all parts
        // resolve the same defaults.
        super(TintContextWrapper.wrap(context), attrs, 2130968645);
        ThemeUtils.checkAppCompatTheme(this, this.getContext());
        TintTypedArray styledAttributes = TintTypedArray.obtainStyledAttributes(this.getContext(), attrs, POPUP_ATTRS, 2130968645, 0);
        // The drop-down background is replaced only when the attribute is present; otherwise the
        // superclass's drawable stays.
        if (styledAttributes.hasValue(0)) {
            this.setDropDownBackgroundDrawable(styledAttributes.getDrawable(0));
        }

        // Recycling has to come after getDrawable, because the typed array must not be read once
        // it has been recycled.
        styledAttributes.recycle();
        this.backgroundTintHelper = new BackgroundTintHelper(this);
        this.backgroundTintHelper.loadFromAttributes(attrs, 2130968645);
        this.compoundDrawablesTintHelper = new CompoundDrawableTintHelper(this);
        this.compoundDrawablesTintHelper.loadFromAttributes(attrs, 2130968645);
        // Applied at once so that drawables loaded from attributes are tinted before the first
        // draw.
        this.compoundDrawablesTintHelper.applySupportCompoundDrawablesTint();
        this.emojiHelper = new EmojiInputHelper(this);
        this.emojiHelper.loadFromAttributes(attrs, 2130968645);
        KeyListener keyListener = this.getKeyListener();
        // Number key listeners are left alone; any other listener is passed through the emoji
        // helper.
        if (!(keyListener instanceof NumberKeyListener)) {
            // TextView.setKeyListener resets the focus, click and input-type settings, so they are
            // saved here and restored after the swap.
            boolean focusable = this.isFocusable();
            boolean clickable = this.isClickable();
            boolean longClickable = this.isLongClickable();
            int inputType = this.getInputType();
            KeyListener sanitizedListener = this.emojiHelper.sanitizeKeyListener(keyListener);
            if (sanitizedListener != keyListener) {
                // Calls super directly so this class's override does not sanitize the listener a
                // second time.
                super.setKeyListener(sanitizedListener);
                this.setRawInputType(inputType);
                this.setFocusable(focusable);
                this.setClickable(clickable);
                this.setLongClickable(longClickable);
            }
        }

    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        // Can run during the superclass constructor, when neither helper exists yet.
        if (this.backgroundTintHelper != null) {
            this.backgroundTintHelper.applySupportBackgroundTint();
        }

        if (this.compoundDrawablesTintHelper != null) {
            this.compoundDrawablesTintHelper.applySupportCompoundDrawablesTint();
        }

    }

    public ColorStateList getSupportBackgroundTintList() {
        return this.backgroundTintHelper != null ? this.backgroundTintHelper.getSupportBackgroundTintList() : null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return this.backgroundTintHelper != null ? this.backgroundTintHelper.getSupportBackgroundTintMode() : null;
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        // Depends on the helper set in the constructor, so it is usable only once construction has
        // finished.
        return this.compoundDrawablesTintHelper.getSupportCompoundDrawablesTintList();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return this.compoundDrawablesTintHelper.getSupportCompoundDrawablesTintMode();
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo info) {
        InputConnection connection = super.onCreateInputConnection(info);
        InputHintHelper.updateInputConnection(info, connection, this);
        return this.emojiHelper.onCreateInputConnection(connection, info);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        if (this.backgroundTintHelper != null) {
            // Runs after super so the helper acts on the background that has just been set.
            this.backgroundTintHelper.onSetBackgroundDrawable();
        }

    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (this.backgroundTintHelper != null) {
            // The resource id is passed on so the helper can refresh its tint state for that
            // resource.
            this.backgroundTintHelper.onSetBackgroundResource(resId);
        }

    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        if (this.compoundDrawablesTintHelper != null) {
            this.compoundDrawablesTintHelper.applySupportCompoundDrawablesTint();
        }

    }

    @Override
    public final void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        if (this.compoundDrawablesTintHelper != null) {
            this.compoundDrawablesTintHelper.applySupportCompoundDrawablesTint();
        }

    }

    @Override
    public void setDropDownBackgroundResource(int resId) {
        // Loads the drawable through AppCompatResources and then routes it through the regular
        // drop-down setter.
        this.setDropDownBackgroundDrawable(AppCompatResources.getDrawable(this.getContext(), resId));
    }

    public void setEmojiCompatEnabled(boolean enabled) {
        this.emojiHelper.setEmojiCompatEnabled(enabled);
    }

    @Override
    public void setKeyListener(KeyListener listener) {
        // Each listener set after construction is sanitized as well, but no focus or click state
        // is restored on this path.
        super.setKeyListener(this.emojiHelper.sanitizeKeyListener(listener));
    }

    public void setSupportBackgroundTintList(ColorStateList tintList) {
        if (this.backgroundTintHelper != null) {
            this.backgroundTintHelper.setSupportBackgroundTintList(tintList);
        }

    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.backgroundTintHelper != null) {
            this.backgroundTintHelper.setSupportBackgroundTintMode(tintMode);
        }

    }

    @Override
    public void setSupportCompoundDrawablesTintList(ColorStateList tintList) {
        CompoundDrawableTintHelper compoundDrawableTintHelper = this.compoundDrawablesTintHelper;
        // The tint is stored and then applied at once, so the current drawables update without
        // waiting for a state change.
        compoundDrawableTintHelper.setSupportCompoundDrawablesTintList(tintList);
        compoundDrawableTintHelper.applySupportCompoundDrawablesTint();
    }

    @Override
    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
        CompoundDrawableTintHelper compoundDrawableTintHelper = this.compoundDrawablesTintHelper;
        compoundDrawableTintHelper.setSupportCompoundDrawablesTintMode(tintMode);
        compoundDrawableTintHelper.applySupportCompoundDrawablesTint();
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        CompoundDrawableTintHelper compoundDrawableTintHelper = this.compoundDrawablesTintHelper;
        // Null during the superclass constructor; otherwise the helper reads any tint settings
        // carried by the text appearance.
        if (compoundDrawableTintHelper != null) {
            compoundDrawableTintHelper.onSetTextAppearance(context, resId);
        }
    }}
