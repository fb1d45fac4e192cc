package com.draletro.adjustment;

/**
 * One installed app in the exclusion lists: its label, its package and whether it is checked.
 */
final class PackageItem {
    final String label;
    final String packageName;
    /**
     * Every item starts unchecked; this is the only field that can change after construction.
     */
    boolean checked = false;

    PackageItem(String label, String packageName) {
        this.label = label;
        this.packageName = packageName;
    }
}
