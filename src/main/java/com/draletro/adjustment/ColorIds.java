/*
 * Re-exports three R.color ids under their resource names; Preferences reads LIST_CACHE_HINT for
 * its list's cache colour hint.
 */
package com.draletro.adjustment;

/**
 * Colour resource ids.
 */
public final class ColorIds {
    public static final int LIST_CACHE_HINT = R.color.LIST_CACHE_HINT;
    public static final int addText = R.color.addText;
    public static final int removeText = R.color.removeText;
}
