/*
 * Sorts installed packages alphabetically by their visible label, ignoring case, using the package
 * manager from the owning AppExclusionList's context.
 */
package com.draletro.adjustment;

import android.content.pm.PackageInfo;

import java.util.Comparator;

final class AppLabelComparator implements Comparator<PackageInfo> {
    final AppExclusionList list;
    
    AppLabelComparator(final AppExclusionList list) {
        this.list = list;
    }
    
    @Override
    public final int compare(final PackageInfo packageInfo, final PackageInfo packageInfo2) {
        // Both labels are loaded again on every comparison, so sorting n packages costs about n
        // log n pairs of label lookups.
        return packageInfo.applicationInfo.loadLabel(this.list.context.getPackageManager()).toString().compareToIgnoreCase(packageInfo2.applicationInfo.loadLabel(this.list.context.getPackageManager()).toString());
    }
}
