package com.draletro.adjustment;

/**
 * Bool resource ALT_LISTENERS, its id pinned in res/values/public.xml.
 */
public final class BoolResIds {
    public static final int ALT_LISTENERS = 2131034122;
}
