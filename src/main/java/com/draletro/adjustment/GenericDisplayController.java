/*
 * Dims the screen through an overlay backend, choosing a view or a dialog overlay from the
 * alt-overlay setting. It keeps a mode (plain, color temperature or full-bright), an RGB tint and
 * an intensity. Each mode setter computes the tint and then calls applyIntensity, which turns the
 * intensity into the backend's alpha and scales the tint by one minus the intensity. restore
 * re-runs the last active mode setter, and reset returns to plain dimming with no tint.
 */
package com.draletro.adjustment;

import android.content.Context;

public final class GenericDisplayController implements DisplayController {

    public static String NAME = "Generic Display Controller";

    private boolean temperatureMode;
    private DisplayBackend backend;
    private boolean enabled = false;
    private int colorTemp = 3400;
    private int red = 0;
    private int green = 0;
    private int blue = 0;
    private float intensity = 0.01f;
    private boolean fullBrightMode;

    public GenericDisplayController(Context context) {
        DialogUtils.doNothing();

        if(AppSettings.getInstance(context).isAltOverlay())
            backend = new OverlayView(context);
        else
            backend = new OverlayDialog(context, StyleResIds.overlayStyle);
        // The starting alpha matches the default intensity of 0.01.
        backend.setAlpha(0.01f);
    }

    @Override
    public void setIntensity(float brightness) {
        enable();
        backend.setBrightness(brightness);

        // Suspending overrides the request: the overlay is shown and then hidden straight away.
        if(LuxApp.isLuxSuspended())
            disable();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void enable() {
        enabled = true;

        backend.showOverlay();
    }

    @Override
    public void disable() {
        enabled = false;
        backend.hide();
    }

    @Override
    public String getDisplayName() {
        return NAME;
    }

    @Override
    public float getIntensity() {
        return intensity;
    }

    /**
     * Switches to temperature mode and clears full-bright, so a later restore reapplies this same
     * temperature.
     */
    @Override
    public void setTemperature(int temp) {
        colorTemp = temp;
        temperatureMode = true;
        fullBrightMode = false;
        int temperature;

        // The temperature is shifted up by 800 and capped at 6500, so any temp of 5700 or more
        // gives red and green of 0.
        if(temp + 800 > 6500)
            temperature = 6500;
        else
            temperature = temp + 800;

        // Example: the default 3400 becomes 4200, so red = round(2300*255/6500) = 90 and green =
        // round(2300*90/6500) = 32.
        red = Math.round(((6500 - temperature) * 255) / 6500.0f);
        green = Math.round(((6500 - temperature) * 90) / 6500.0f);
        blue = 0;

        applyIntensity(intensity);
    }

    @Override
    public void setFullBright() {
        // Full-bright is a pure red tint and turns temperature mode off.
        red = 255;
        green = 0;
        blue = 0;
        fullBrightMode = true;
        temperatureMode = false;

        applyIntensity(intensity);
    }

    @Override
    public boolean isTemperatureMode() {
        return temperatureMode;
    }

    @Override
    public boolean isFullBright() {
        return fullBrightMode;
    }

    @Override
    public void reset() {
        // Goes back to plain mode: the default temperature, no tint, and the current intensity
        // reapplied.
        colorTemp = 3400;
        red = 0;
        green = 0;
        blue = 0;
        temperatureMode = false;
        fullBrightMode = false;

        applyIntensity(intensity);
    }

    @Override
    public void applyIntensity(float newIntensity) {
        intensity = newIntensity;

        if (fullBrightMode) {
            // Full-bright maps intensity 0..1 onto alpha 0.5..1; for example, 0.4 gives 0.7.
            backend.setAlpha((intensity / 2) + 0.5f);
        } else if (temperatureMode) {
            // Cooler-than-6500 temperatures add up to 0.5 extra alpha. For example, intensity 0.3
            // at 3400 gives 0.3 + 0.5*3100/6500 ≈ 0.54, and the sum is capped at 0.9.
            float temp = (intensity + 0.5f * ((6500 - colorTemp) / 6500.0f));

            if(temp > 0.9f)
                backend.setAlpha(0.9f);
            else
                backend.setAlpha(temp);
        } else {
            backend.setAlpha(newIntensity);
        }

        // The tint fades as intensity rises; at intensity 0.25, red 90 becomes round(67.5) = 68.
        backend.setRgb(Math.round(red * (1 - intensity)), Math.round(green * (1 - intensity)), Math.round(blue * (1 - intensity)));
    }

    @Override
    public void restore() {
        // Plain mode has nothing to reapply, so restore leaves it as it is.
        if(fullBrightMode)
            setFullBright();
        else if (temperatureMode)
            setTemperature(colorTemp);
    }

    @Override
    public void setLevel(float level) {
        // Levels outside 0..1 are ignored.
        if(level >= 0 && level <= 1)
            this.backend.setAmount(level);
    }

    @Override
    public float getCurrentLevel() {
        // A positive intensity comes back negated (0.3 gives -0.3); only an intensity of zero or
        // less returns the backend alpha.
        if(this.intensity > 0)
            return -intensity;
        else
            return this.backend.getAlpha();
    }
}
