/*
 * Orders String arrays by their first element, ignoring case, so {"apple", …} sorts before
 * {"Banana", …}. Elements that are not String arrays cause a ClassCastException.
 */
package com.draletro.adjustment;

import java.util.Comparator;

final class StringArrayComparator implements Comparator {
    final AppExclusionList owner;

    StringArrayComparator(AppExclusionList owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        String[] lhs = (String[]) o1;
        String[] rhs = (String[]) o2;

        return lhs[0].compareToIgnoreCase(rhs[0]);
    }
}
