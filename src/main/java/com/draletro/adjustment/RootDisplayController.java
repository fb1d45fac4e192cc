/*
 * Drives a DisplayBackend with a brightness value and an RGB colour dimmed by a darkness fraction.
 * applyIntensity stores the darkness and sends each channel multiplied by (1 - darkness);
 * setTemperature, setFullBright and reset each end by calling it with the current darkness.
 * disable and enable save and bring back the colour around an override. The two mode flags record
 * which colour setter ran last, so restore can replay it before sending brightness again.
 */
package com.draletro.adjustment;

public final class RootDisplayController implements DisplayController {

    public DisplayBackend target;

    private boolean temperatureMode;
    private boolean fullBright;
    private float brightness;
    private float darkness;

    private int red;
    private int green;
    private int blue;

    private int savedRed;
    private int savedGreen;
    private int savedBlue;

    private int colourTemp;
    private boolean overridden;

    public RootDisplayController(DisplayBackend backend) {
        brightness = 0f;
        //default = white
        red = 255;
        green = 255;
        blue = 255;

        savedRed = 255;
        savedGreen = 255;
        savedBlue = 255;

        darkness = 0f; //0% black

        colourTemp = 3400; //Kelvins
        overridden = false; //is Override mode

        target = backend;
    }

    @Override
    public final void setIntensity(float v) {
        // The brightness is also kept so restore can send it again; it goes to the backend on its
        // own, separate from the colour.
        brightness = v;
        target.setBrightness(v);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void enable() { //undo override
        // The saved colour reaches the backend only on the next applyIntensity call.
        red = savedRed;
        green = savedGreen;
        blue = savedBlue;
        overridden = false;
    }

    @Override
    public final void setLevel(float amount) {
        //Not implemented for this backend.
    }

    /**
     * Saves the current colour and sends white to the backend. While overridden, setDarkness then
     * sends nothing.
     */
    @Override
    public final void disable() { //override
        savedRed = red;
        savedGreen = green;
        savedBlue = blue;
        red = 255;
        green = 255;
        blue = 255;
        applyIntensity(darkness);
        // This is set after the call above because applyIntensity sends nothing while overridden
        // is true.
        overridden = true;
    }

    @Override
    public final String getDisplayName() {
        return "Root Display Controller";
    }

    @Override
    public final float getIntensity() {
        // Returns the darkness stored by applyIntensity, not the brightness.
        return darkness;
    }

    @Override
    public final float getCurrentLevel() {
        // Darkness wins when it is set: with darkness 0.3 this returns -0.3, and brightness is
        // returned only when darkness is 0 or below.
        return (darkness > 0) ? -darkness : brightness;
    }

    @Override
    public final void applyIntensity(float offset) {
        darkness = offset;
        if (!overridden) {
            String message = "setDarkness = R: " + red + " G: " + green + " B: " + blue;
            DialogUtils.doNothing();
            // Example: red 255 at darkness 0.2 is sent as round(204.0) = 204.
            target.setRgb(Math.round(red * (1 - darkness)),
                    Math.round(green * (1 - darkness)), Math.round(blue * (1 - darkness)));
        }
    }

    @Override
    public final void setTemperature(int temp) {
        //approximate RGB values for a colour temperature in Kelvin
        colourTemp = temp;
        red = 255;
        // Green is clamped from above, blue to 0..255. At 3400 K green is round(199.18) = 199.
        green = (int) Math.round(-1.36655E-06 * temp * temp + 0.031826106 * temp + 106.7658325);
        // At 3400 K, blue is round(129.75) = 130, so the default temperature gives R 255, G 199, B
        // 130.
        blue = (int) Math.round(-4.45509E-13 * temp * temp * temp * temp + 8.88106E-09 * temp * temp * temp
                - 6.96487E-05 * temp * temp + 0.292906 * temp - 350.517151);
        green = (green > 255) ? 255 : green;
        blue = (blue > 255) ? 255 : (blue < 0) ? 0 : blue;
        String message = "setColourTemp = R: " + red + " G: " + green + " B: " + blue;
        DialogUtils.doNothing();
        applyIntensity(darkness);
        temperatureMode = true;
        fullBright = false;
    }

    @Override
    public final boolean isTemperatureMode() {
        return temperatureMode;
    }

    @Override
    public final boolean isFullBright() {
        return fullBright;
    }

    @Override
    public final void setFullBright() {
        // Sets the colour to pure red, scaled by the current darkness like any other colour.
        red = 255;
        green = 0;
        blue = 0;
        applyIntensity(darkness);
        fullBright = true;
        temperatureMode = false;
    }

    @Override
    public final void reset() {
        // Returns to white and 3400 K and clears both mode flags; brightness and darkness are left
        // as they are.
        colourTemp = 3400;
        red = 255;
        green = 255;
        blue = 255;
        applyIntensity(darkness);
        fullBright = false;
        temperatureMode = false;
    }

    @Override
    public final void restore() {
        // If neither flag is set, the current colour is left untouched and only brightness is sent
        // again.
        if (fullBright) {
            setFullBright();
        } else if (temperatureMode) {
            setTemperature(colourTemp);
        }
        setIntensity(brightness);
    }
}
