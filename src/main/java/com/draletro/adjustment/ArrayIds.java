/*
 * Re-exports the array resource ids of R.array as constants under the same names.
 */
package com.draletro.adjustment;

/**
 * Array resource ids.
 */
public final class ArrayIds {
    public static final int auto_period_entries = R.array.auto_period_entries;
    public static final int auto_period_values = R.array.auto_period_values;
    public static final int c = R.array.c;
}
