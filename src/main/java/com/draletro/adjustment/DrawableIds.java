/*
 * Re-exports R.drawable ids as constants. Some rename their resource, e.g. errorIcon for
 * error_icon and LIST_SELECTOR for list_selector, while the others keep the resource name.
 */
package com.draletro.adjustment;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
    /**
     * Preferences.onCreate passes this id to setSelector on its settings ListView.
     */
    public static final int LIST_SELECTOR = R.drawable.list_selector;
    public static final int auto_mode_fifth_icon = R.drawable.auto_mode_fifth_icon;
    public static final int auto_mode_second_icon = R.drawable.auto_mode_second_icon;
    public static final int auto_mode_third_icon = R.drawable.auto_mode_third_icon;
    public static final int errorIcon = R.drawable.error_icon;
    public static final int highlightImage = R.drawable.highlight_image;
    public static final int icon_off = R.drawable.icon_off;
    public static final int icon_on = R.drawable.icon_on;
    public static final int infoImage = R.drawable.info_image;
    public static final int j = R.drawable.j;
    public static final int k = R.drawable.k;
    public static final int notificationIcon = R.drawable.notification_icon;
}
