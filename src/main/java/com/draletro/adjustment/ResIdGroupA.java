/*
 * Holds three fixed integer constants named first, second and third.
 */
package com.draletro.adjustment;

public final class ResIdGroupA {
    public static final int first = 2131558407;
    public static final int second = 2131558406;
    public static final int third = 2131558421;
}
