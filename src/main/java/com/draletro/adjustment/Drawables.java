package com.draletro.adjustment;

/**
 * Drawable resource ids of the Dashboard.
 */
public final class Drawables {
    /**
     * Mirrors an R.drawable id, so renaming the resource breaks compilation here.
     */
    public static final int settingsOpenIcon = R.drawable.settings_open_icon;
}
