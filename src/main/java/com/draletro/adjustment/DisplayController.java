/*
 * Contract for a screen-dimming controller: switching it on and off, setting intensity, a color
 * temperature or full-bright tint, and restoring the chosen mode.
 */
package com.draletro.adjustment;

public interface DisplayController {
    void setIntensity(float intensity);
    void setTemperature(int temp);
    boolean isEnabled();
    void enable();
    void setLevel(float level);

    void disable();
    void applyIntensity(float intensity);

    String getDisplayName();
    float getIntensity();
    boolean isTemperatureMode();
    boolean isFullBright();
    void setFullBright();
    void reset();
    void restore();
    float getCurrentLevel();
}
