package com.draletro.adjustment;

/**
 * Fixed integer constant, used as given.
 */
public final class DimenResIds {
    public static final int value = 2131165289;
}
