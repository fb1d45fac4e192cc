/*
 * Holds a single fixed integer constant named value.
 */
package com.draletro.adjustment;

public final class ResIdGroupB {
    public static final int value = 2131361803;
}
