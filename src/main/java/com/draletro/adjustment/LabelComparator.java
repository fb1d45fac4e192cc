/*
 * Orders PackageItems by label, alphabetically and ignoring case.
 */
package com.draletro.adjustment;

import java.util.Comparator;

final class LabelComparator implements Comparator<Object> {

    final CompatModeList activity;

    LabelComparator(CompatModeList activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        PackageItem item1 = (PackageItem) object1;
        PackageItem item2 = (PackageItem) object2;

        // For example, "alarm" sorts before "Browser" because case is ignored; passing anything
        // but a PackageItem throws ClassCastException.
        return item1.label.compareToIgnoreCase(item2.label);
    }
}
