/*
 * Re-exports string resource ids from R.string under their resource names. They fall into four
 * groups by prefix: the first-mode-unavailable message, the help texts, the four location prompt
 * strings, and the settings about and info titles and messages. Each constant holds the same int
 * as its R.string field, so the two can be used interchangeably wherever a string id is expected.
 */
package com.draletro.adjustment;

/**
 * String resource ids of the Dashboard's dialogs and panels.
 */
public final class Strings {
    public static final int firstModeUnavailableMessage = R.string.firstModeUnavailableMessage;
    public static final int helpBrightnessLux = R.string.helpBrightnessLux;
    public static final int helpInfoMessage = R.string.helpInfoMessage;
    public static final int helpInfoTitle = R.string.helpInfoTitle;
    public static final int helpMode = R.string.helpMode;
    public static final int locationPromptDismiss = R.string.locationPromptDismiss;
    public static final int locationPromptMessage = R.string.locationPromptMessage;
    public static final int locationPromptOpenSettings = R.string.locationPromptOpenSettings;
    public static final int locationPromptTitle = R.string.locationPromptTitle;
    public static final int settingsAboutMessage = R.string.settingsAboutMessage;
    public static final int settingsAboutTitle = R.string.settingsAboutTitle;
    public static final int settingsInfoMessage = R.string.settingsInfoMessage;
    public static final int settingsInfoTitle = R.string.settingsInfoTitle;
}
