package com.draletro.adjustment;

import android.content.Context;

import java.util.List;

/**
 * Holds the installed-package list shared between the UI and the loader thread; the field is
 * volatile so a list published by the loader thread is visible to callers reading it later.
 */
final class InstalledAppsCache {
    volatile List installedApps;
    final CompatModeList compatModeList;

    InstalledAppsCache(CompatModeList compatModeList) {
        this.compatModeList = compatModeList;
    }

    /**
     * Starts a new thread that loads the device's installed apps. The loaded apps are stored in
     * this class' volatile field, handed to the CompatModeList via the storeInstalledApps method
     * and reported through the ResultCallback parameter.
     */
    public final void loadInstalledApps(Context context, ResultCallback resultCallback) {
        new Thread(new AppsLoader(this, context, resultCallback)).start();
    }

    /** Drops the cached list so the next load queries the package manager again. */
    public final void clearInstalledApps() {
        this.installedApps = null;
    }

    /** Returns the cached installedApps list. */
    public final List getInstalledApps() {
        return this.installedApps;
    }
}
