/*
 * Keeps one int preference, with a default read from XML, so that a dialog can choose it and
 * persist it.
 */
package com.client.sh7411usa.navigation.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A number, chosen in NumberChooserPreferenceDialog and kept as an int.
 */
public class NumberChooserPreference extends DialogPreference {
    public int value;

    public NumberChooserPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the XML default as an int, 0 when it is absent.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // The persisted value wins; with no default given, the current field value, 0 at first, is
        // the fallback.
        value = getPersistedInt(defaultValue == null ? value : (Integer) defaultValue);
    }

    @Override
    public boolean persistInt(int value) {
        return super.persistInt(value);
    }
}
