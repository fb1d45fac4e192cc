/*
 * Re-exports three R.drawable ids; dashboardButton renames dashboard_button, and the other two
 * keep their resource names.
 */
package com.draletro.adjustment;

/**
 * Background drawable resource ids.
 */
public final class BackgroundIds {
    public static final int dashboardButton = R.drawable.dashboard_button;
    public static final int option_normal = R.drawable.option_normal;
    public static final int option_selected = R.drawable.option_selected;
}
