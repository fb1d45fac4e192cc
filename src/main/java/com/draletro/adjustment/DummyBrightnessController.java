/*
 * Placeholder DisplayController that BrightnessManager holds until setController installs a real
 * one. Each action method does nothing, and each query returns false, zero or a fixed name.
 * Because isEnabled is false, isControllerOn reports true while it is active, and a gradual
 * setBrightness starts from level 0.
 */
package com.draletro.adjustment;

public final class DummyBrightnessController implements DisplayController {

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void enable() {
    }

    @Override
    public final void disable() {
    }

    @Override
    public final String getDisplayName() {
        return "Dummy Controller";
    }

    @Override
    public final float getIntensity() {
        return 0.0F;
    }

    @Override
    public final void applyIntensity(float intensity) {
    }

    @Override
    public final void setIntensity(float intensity) {
    }

    @Override
    public final void setTemperature(int kelvin) {
    }

    @Override
    public final boolean isTemperatureMode() {
        return false;
    }

    @Override
    public final boolean isFullBright() {
        return false;
    }

    @Override
    public final void setFullBright() {
    }

    @Override
    public final void setLevel(float level) {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void restore() {
    }

    @Override
    public final float getCurrentLevel() {
        return 0.0F;
    }
}
