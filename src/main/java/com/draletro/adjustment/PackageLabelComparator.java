/*
 * Orders PackageInfo objects by their app labels, compared ignoring case. Each comparison loads
 * both labels from the package manager again instead of caching them, so sorting many packages
 * repeats this label loading.
 */
package com.draletro.adjustment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Comparator;

final class PackageLabelComparator implements Comparator<Object> {

    private final Context context;

    PackageLabelComparator(Context context) {
        this.context = context;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        PackageInfo packageInfo1 = (PackageInfo) object1;
        PackageInfo packageInfo2 = (PackageInfo) object2;

        PackageManager packageManager = context.getPackageManager();
        // Labels that differ only in case, such as "Mail" and "mail", compare as 0.
        return packageInfo1.applicationInfo.loadLabel(packageManager).toString().compareToIgnoreCase(
                packageInfo2.applicationInfo.loadLabel(packageManager).toString());
    }
}
