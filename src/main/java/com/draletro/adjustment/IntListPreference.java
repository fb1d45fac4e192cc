/*
 * ListPreference works with strings; these overrides convert to and from an int entry in the
 * shared preferences.
 */
package com.draletro.adjustment;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

// a list preference that stores its value as an int
public class IntListPreference extends ListPreference {

    public IntListPreference(Context context, AttributeSet attrs) {
            super(context, attrs);
    }


    public IntListPreference(Context context) {
            super(context);
    }

    @Override
    protected boolean persistString(String value) {
    	DialogUtils.doNothing();
            // A null value stores nothing and returns false; entry values must parse as integers,
            // since Integer.valueOf throws NumberFormatException otherwise.
            return (value == null) ?
                    false : persistInt(Integer.valueOf(value));
    } 

    @Override
    protected String getPersistedString(String defaultReturnValue) {
    	DialogUtils.doNothing();
            // With no stored key the given default is returned; otherwise the stored int is
            // returned as text.
            return getSharedPreferences().contains(getKey()) ?
                    String.valueOf(getPersistedInt(0)) : defaultReturnValue;
    }

}
