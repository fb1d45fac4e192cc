package com.draletro.adjustment;

/**
 * Style resource overlayStyle (the overlay dialog theme), its id pinned in res/values/public.xml.
 */
public final class StyleResIds {
    /**
     * A literal, not R.style.overlayStyle, so it stays right only while the resource keeps this
     * id.
     */
    public static final int overlayStyle = 2131165289;
}
