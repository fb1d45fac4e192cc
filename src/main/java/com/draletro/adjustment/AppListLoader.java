/*
 * Adds the user's chosen packages to the activity's list. For each true flag in selected, it takes
 * the package at the same index from the result. It adds an item only when compatStore.addPackage
 * accepts the package, then sorts the list and refreshes it on the UI thread.
 */
package com.draletro.adjustment;

import android.content.pm.PackageInfo;

import java.util.List;

final class AppListLoader extends ResultCallback {

    final CompatModeList activity;

    private final boolean[] selected;

    AppListLoader(CompatModeList activity, boolean[] selected) {
        this.activity = activity;
        this.selected = selected;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(Object result) {
        // The flags and the result list are matched by index, so the result needs at least
        // selected.length entries in the order the flags were built for.
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                PackageInfo packageInfo = ((List<PackageInfo>) result).get(i);
                String label = packageInfo.applicationInfo.loadLabel(
                        activity.getApplicationContext().getPackageManager()).toString();
                packageInfo.applicationInfo.loadIcon(
                        activity.getApplicationContext().getPackageManager());

                // Only packages for which addPackage returns true get a PackageItem in the list.
                if (activity.compatStore.addPackage(packageInfo)) {
                    activity.items.add(new PackageItem(label, packageInfo.packageName));
                }
            }
        }

        // Sorting runs before the refresh is posted, so the list is redrawn already in order.
        CompatModeList.sortItems(activity, activity.items);

        activity.runOnUiThread(new ListRefreshRunnable(this));
    }
}
