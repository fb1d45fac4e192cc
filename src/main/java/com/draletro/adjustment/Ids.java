/*
 * Gives readable names to view ids of one screen's panels. Most read R.id directly, but
 * dashboardRoot and panelOverlay go through ViewIds.B and ViewIds.u.
 */
package com.draletro.adjustment;

/**
 * View ids of the Dashboard and its help and night panels.
 */
public final class Ids {
    /**
     * ViewIds.B is R.id.dashboardRoot, so this equals that id, and editing ViewIds.B changes it
     * too.
     */
    public static final int dashboardRoot = ViewIds.B;
    /**
     * Likewise, ViewIds.u is R.id.panelOverlay.
     */
    public static final int panelOverlay = ViewIds.u;
    public static final int panelAnchor = R.id.panelAnchor;
    public static final int helpBrightnessText = R.id.helpBrightnessText;
    public static final int helpModeText = R.id.helpModeText;
    public static final int helpApplyButton = R.id.helpApplyButton;
    public static final int helpHideButton = R.id.helpHideButton;
    public static final int helpEditLuxButton = R.id.helpEditLuxButton;
    public static final int infoButton = R.id.infoButton;
    public static final int kelvinRow = R.id.kelvinRow;
    public static final int autoNightCheckBox = R.id.autoNightCheckBox;
    public static final int nightModeSwitch = R.id.nightModeSwitch;
    public static final int astroSwitch = R.id.astroSwitch;
    public static final int aboutButton = R.id.aboutButton;
}
