/*
 * Holds one lux point together with its brightness offset percentage, used as a profile entry.
 */
package com.draletro.adjustment;

import android.util.Log;

public final class LuxProfile {
    private int lux;
    private int offset;

    /**
     * A negative lux leaves lux at 0. An offset of 0, or one outside -100 to 100, leaves the
     * offset at 0 and logs an error, but the object is still built.
     */
    LuxProfile(int lux, int offset) {
        if (lux >= 0)
            this.lux = lux;
        if ((offset <= 100) && (offset >= -100) && (offset != 0))
            this.offset = offset;
        else
            Log.e("PROFILE LUX", "Invalid profile created");
    }

    final int getLux() {
        return lux;
    }

    final int getOffset() {
        return offset;
    }

    final Boolean matches(LuxProfile other) {
        return other.lux == lux && other.offset == offset;
    }

    /**
     * Produces the lux, then nine spaces, then the offset.
     */
    public final String toString() {
        return new StringBuilder(String.valueOf(lux))
                .append("         ").append(offset)
                .toString();
    }
}
