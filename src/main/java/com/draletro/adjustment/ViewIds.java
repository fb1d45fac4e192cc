/*
 * Collects view ids from R.id as constants, grouped by comments into the screens that use them.
 * Most constants keep their resource name, but several are aliases. B and u take their values from
 * the readable ids dashboardRoot and panelOverlay, and aE equals okButton. rowIcon and appIcon
 * reuse icon, and rowLabel, appLabel and appName reuse title. Aliases share one int, so a lookup
 * through any name of a group finds the same view, and a layout must give that view the shared id.
 */
package com.draletro.adjustment;

/**
 * View ids of the layouts.
 */
public final class ViewIds {
    // Dashboard (layout dashboard)
    public static final int A = R.id.A;
    /**
     * Ids.dashboardRoot reads this constant, so both names carry R.id.dashboardRoot.
     */
    public static final int B = R.id.dashboardRoot;
    public static final int C = R.id.C;
    public static final int L = R.id.L;
    public static final int U = R.id.U;
    public static final int V = R.id.V;
    public static final int aB = R.id.aB;
    public static final int aF = R.id.aF;
    public static final int ac = R.id.ac;
    public static final int an = R.id.an;
    public static final int f = R.id.f;
    public static final int i = R.id.i;
    public static final int q = R.id.q;
    /**
     * Ids.panelOverlay reads this constant, so both names carry R.id.panelOverlay.
     */
    public static final int u = R.id.panelOverlay;
    public static final int am = R.id.am;
    public static final int aH = R.id.aH;
    public static final int aJ = R.id.aJ;
    public static final int v = R.id.v;
    // Curve editor, its footer and its point dialog
    public static final int Q = R.id.Q;
    public static final int al = R.id.al;
    public static final int c = R.id.c;
    public static final int E = R.id.E;
    public static final int I = R.id.I;
    public static final int aM = R.id.aM;
    public static final int z = R.id.z;
    public static final int aL = R.id.aL;
    public static final int okButton = R.id.okButton;
    /**
     * okButton must stay declared above this line: Java rejects a static initializer that reads a
     * field declared later by its simple name.
     */
    public static final int aE = okButton;
    public static final int t = R.id.t;
    public static final int r = R.id.r;
    public static final int ab = R.id.ab;
    public static final int aO = R.id.aO;
    // Debug
    public static final int F = R.id.F;
    public static final int H = R.id.H;
    public static final int T = R.id.T;
    public static final int Z = R.id.Z;
    public static final int aD = R.id.aD;
    public static final int aR = R.id.aR;
    public static final int ao = R.id.ao;
    // Splash
    public static final int HEADER_TEXT = R.id.header_text;
    public static final int BODY_TEXT = R.id.body_text;
    public static final int MAVEN_TEXT = R.id.maven_text;
    public static final int VERSION_TEXT = R.id.version_text;
    public static final int SCROLL_VIEW = R.id.scroll_view;
    public static final int BUTTON_FIRST = R.id.button_first;
    public static final int BUTTON_SECOND = R.id.button_second;
    public static final int BUTTON_THIRD = R.id.button_third;
    // Widget
    public static final int WIDGET_LABEL = R.id.widget_label;
    public static final int WIDGET_ICON = R.id.widget_icon;
    // Tutorial and wizard pages
    public static final int pager = R.id.pager;
    public static final int indicator = R.id.indicator;
    public static final int previous = R.id.previous;
    public static final int next = R.id.next;
    public static final int mainTitle = R.id.mainTitle;
    public static final int title = R.id.title;
    public static final int usage = R.id.usage;
    public static final int moreInfo = R.id.moreInfo;
    public static final int moreInfo2 = R.id.moreInfo2;
    public static final int moreInfo3 = R.id.moreInfo3;
    public static final int infoImage = R.id.infoImage;
    public static final int summary = R.id.summary;
    public static final int icon = R.id.icon;
    public static final int description = R.id.description;
    public static final int option_one = R.id.option_one;
    public static final int option_two = R.id.option_two;
    public static final int option_three = R.id.option_three;
    public static final int option_four = R.id.option_four;
    public static final int option_five = R.id.option_five;
    public static final int wizard_title = R.id.wizard_title;
    public static final int wizard_subtitle = R.id.wizard_subtitle;
    public static final int done_text = R.id.done_text;
    // App exclusion screens; a row's icon and label are one view each under every name
    public static final int actionButton = R.id.actionButton;
    public static final int resetButton = R.id.resetButton;
    public static final int clearButton = R.id.clearButton;
    public static final int selectInstalledButton = R.id.selectInstalledButton;
    public static final int titleText = R.id.titleText;
    public static final int headerText = R.id.headerText;
    public static final int checkBox = R.id.checkBox;
    /**
     * icon and title come from the tutorial group above and must stay declared before these lines;
     * rows and tutorial pages therefore look up the same two ids.
     */
    public static final int rowIcon = icon;
    public static final int appIcon = icon;
    public static final int rowLabel = title;
    public static final int appLabel = title;
    public static final int appName = title;
}
