package com.draletro.adjustment;

/**
 * Fixed integer constant, used as given.
 */
public final class BoolResIds {
    public static final int value = 2131034122;
}
