/*
 * Re-exports layout ids from R.layout and preference screen ids from R.xml, so callers reach both
 * kinds through one class. Upper-case names such as SPLASH, WIDGET_LAYOUT and the PREFERENCES_
 * group rename their resources. The rest keep the resource name or camel-case it, e.g.
 * tutorialPage for tutorial_page.
 */
package com.draletro.adjustment;

/**
 * Layout and preference screen resource ids.
 */
public final class LayoutIds {
    public static final int SPLASH = R.layout.splash;
    /**
     * The constant name differs from the resource name widget, so a search for WIDGET_LAYOUT will
     * not find places that use R.layout.widget directly.
     */
    public static final int WIDGET_LAYOUT = R.layout.widget;
    public static final int a = R.layout.a;
    public static final int o = R.layout.o;
    public static final int f = R.layout.f;
    public static final int g = R.layout.g;
    public static final int j = R.layout.j;
    public static final int k = R.layout.k;
    public static final int m = R.layout.m;
    public static final int tutorial = R.layout.tutorial;
    public static final int tutorialPage = R.layout.tutorial_page;
    public static final int tutorialIntroPage = R.layout.tutorial_intro_page;
    public static final int tutorialFinalPage = R.layout.tutorial_final_page;
    public static final int tutorialButton = R.layout.tutorial_button;
    public static final int activity_wizard = R.layout.activity_wizard;
    public static final int wizard_welcome = R.layout.wizard_welcome;
    public static final int wizard_options = R.layout.wizard_options;
    public static final int wizard_finish = R.layout.wizard_finish;
    public static final int compatModeList = R.layout.compat_mode_list;
    public static final int appListItem = R.layout.app_list_item;
    public static final int compatAddDialog = R.layout.compat_add_dialog;
    public static final int compatListRow = R.layout.compat_list_row;
    /**
     * From here on the ids come from R.xml, not R.layout: they name preference XML files rather
     * than view layouts.
     */
    public static final int PREFERENCES_GENERAL = R.xml.preferences_general;
    public static final int PREFERENCES_ADVANCED = R.xml.preferences_advanced;
    public static final int PREFERENCES_NIGHT = R.xml.preferences_night;
    public static final int PREFERENCES_LOCATION = R.xml.preferences_location;
    public static final int PREFERENCES_DATA_COLLECTION = R.xml.preferences_data_collection;
}
