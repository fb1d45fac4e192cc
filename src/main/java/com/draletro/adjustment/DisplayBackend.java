/*
 * The drawing surface a display controller works through: overlay visibility, alpha, RGB tint,
 * brightness and amount.
 */
package com.draletro.adjustment;

public interface DisplayBackend {
    float getAlpha();

    void setAlpha(float alpha);

    void setRgb(int red, int green, int blue);

    void showOverlay();

    void setBrightness(float brightness);

    void hide();

    void setAmount(float amount);
}
