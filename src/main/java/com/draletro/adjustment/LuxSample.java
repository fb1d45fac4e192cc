/*
 * Holds one reading: a level, a source type and, optionally, a timestamp. A negative level is
 * stored as -1, which AdjustmentQueue treats as a sensor error.
 */
package com.draletro.adjustment;

public final class LuxSample {
    private int level;
    private int type;
    private long timestamp;

    /**
     * For example, LuxSample(-5, 0) stores level -1 with type 0.
     */
    LuxSample(int newLevel, int newType) {
        level = -1;
        type = -1;
        if (newLevel >= 0) { //negative levels keep the default of -1
            level = newLevel;
        }
        type = newType;
    }

    LuxSample(int newLevel, int newType, long ts) {
        level = -1;
        type = -1;
        if (newLevel >= 0) {
            level = newLevel;
        }
        timestamp = ts;
        type = newType;
    }

    public final int getLevel() {
        return level;
    }

    public final int getType() {
        return type;
    }
}
