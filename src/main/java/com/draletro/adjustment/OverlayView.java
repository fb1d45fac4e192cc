/*
 * A system overlay window that tints and dims the screen through the DisplayBackend methods. One
 * LayoutParams object holds the window's alpha, screen brightness and button brightness. Each
 * setter changes it and sends it to WindowManager only while the view is attached. showOverlay
 * adds the view and hide removes it, with the attached flag tracking which state it is in. setRgb
 * sets the view's own background color instead.
 */
package com.draletro.adjustment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public final class OverlayView extends View implements DisplayBackend {
    private LayoutParams layoutParams = null;
    private WindowManager windowManager = null;
    private int red, green, blue;
    private boolean attached = false;

    public OverlayView(Context context) {
        super(context);

        DialogUtils.doNothing();

        // A system overlay that cannot take focus or touches, so input passes to the apps beneath,
        // and that also shows on the lock screen.
        layoutParams = new LayoutParams(LayoutParams.TYPE_SYSTEM_OVERLAY,
            LayoutParams.FLAG_SHOW_WHEN_LOCKED |
            LayoutParams.FLAG_NOT_FOCUSABLE |
            LayoutParams.FLAG_NOT_TOUCHABLE);

        windowManager =
            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams.dimAmount = 1f;
        // The window starts fully transparent, so the overlay has no visible effect until setAlpha
        // raises it.
        layoutParams.alpha = 0f;
    }

    @Override
    public void setRgb(int r, int g, int b) {
        red = r;
        green = g;
        blue = b;

        // A drawable alpha of 254 out of 255 leaves the color very slightly transparent.
        ColorDrawable drawable = new ColorDrawable(Color.rgb(red, green, blue));
        drawable.setAlpha(254);

        // setBackground exists only from Jelly Bean onwards, so older releases use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        layoutParams.alpha = alpha;

        // Layout updates are sent only while attached, because WindowManager rejects updates for a
        // view that has not been added. Otherwise the value is kept for the next showOverlay.
        if (attached) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    @Override
    public void setBrightness(float brightness) {
        String s = "NEW GEN CTRL - BRIGHTNESS CALLED: " + brightness;
        DialogUtils.doNothing();

        // The value is kept in layoutParams even while detached, so showOverlay applies it when
        // the view is added.
        layoutParams.screenBrightness = brightness;

        if (attached) {
            s = "NEW GEN CTRL - BRIGHTNESS APPLY: " + brightness;
            DialogUtils.doNothing();
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    @Override
    public void setAmount(float amount) {
        layoutParams.buttonBrightness = amount;

        if (attached) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /**
     * Returns the window's screenBrightness, the value setBrightness stores, not the alpha field.
     */
    @Override
    public float getAlpha() {
        return layoutParams.screenBrightness;
    }

    @Override
    public void showOverlay() {
        if (!attached) {
            DialogUtils.doNothing();

            // The flag is set before addView, so a repeated showOverlay does not add the view twice.
            attached = true;

            windowManager.addView(this, layoutParams);
        }
    }

    @Override
    public void hide() {
        if (attached) {
            // The flag is cleared before removeView, so a second hide does not try to remove the
            // view again.
            attached = false;

            windowManager.removeView(this);
        }
    }
}
