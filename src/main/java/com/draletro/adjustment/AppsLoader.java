package com.draletro.adjustment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class AppsLoader implements Runnable {

    private final Context context;
    private final ResultCallback callback;
    final InstalledAppsCache cache;

    AppsLoader(InstalledAppsCache cache, Context context, ResultCallback callback) {
        this.cache = cache;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Loads only when nothing is cached; after clearInstalledApps() sets the field to null,
        // the next run queries the package manager again.
        if (cache.installedApps == null) {
            // Setup the package manager & get a list of installed apps.
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);

            // The field is set to a fresh empty list before it is filled, so a reader on another
            // thread can see a partly filled list while the loop runs.
            cache.installedApps = new ArrayList<>();

            if (packages != null) {
                // Loop over all the installed apps and add each one's package info, including
                // its activities, to the installedApps list.
                for (PackageInfo packageInfo  : packages) {
                    try {
                        // The package list from getInstalledPackages(0) carries no activities, so
                        // each package is fetched again with GET_ACTIVITIES.
                        PackageInfo activityInfo = pm.getPackageInfo(packageInfo.packageName, PackageManager.GET_ACTIVITIES);

                        // Add the new list item to the installedApps list.
                        cache.installedApps.add(activityInfo);
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package removed between the two queries is logged and skipped, so the
                        // loop goes on.
                        Log.e("Get Apps", e.getMessage());
                    }
                }
            }

            // Hand the loaded list to the CompatModeList.
            if (cache.installedApps != null) {
                // At this point the field was just assigned, so the list is always passed on, even
                // when it is empty.
                CompatModeList.storeInstalledApps(this.context, cache.installedApps);
            }
        }

        // Report the list to the callback.
        callback.onResult(cache.installedApps);
    }
}
