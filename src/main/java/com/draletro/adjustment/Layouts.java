package com.draletro.adjustment;

/**
 * Layout ids of the Dashboard's panels.
 */
public final class Layouts {
    public static final int helpPanel = R.layout.help_panel;
    public static final int settingsPanel = R.layout.settings_panel;
}
