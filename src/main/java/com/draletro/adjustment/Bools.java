/*
 * Re-exports the R.bool id firstModeUnavailable under the same name.
 */
package com.draletro.adjustment;

/**
 * Bool resource ids.
 */
public final class Bools {
    public static final int firstModeUnavailable = R.bool.firstModeUnavailable;
}
