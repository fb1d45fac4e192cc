/*
 * Keeps one shared BrightnessManager that owns the active DisplayController and sends brightness,
 * dimming and colour temperature requests to it. It starts with a DummyBrightnessController.
 * PluginControllerCallback later calls setController, which installs a root controller once
 * RootCheckTask confirms root access, or else falls back to GenericDisplayController; after each
 * switch, refreshSettings and setBrightness reapply the stored state. Levels above zero are screen
 * brightness, and negative levels are a dimming amount with brightness held at the offset. Gradual
 * changes post FadeUpRunnable or FadeDownRunnable, which share fadeDirection so that a fade
 * started in one direction stops the other at its next tick.
 */
package com.draletro.adjustment;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

/**
 * Brightness manager
 * Backend
 */
public final class BrightnessManager {

    // 2.0F marks that no fade is running in that direction
    float[] fadeDirection;
    /**
     * Result of the last RootCheckTask; a requested root controller is installed only while this
     * is true and the root plugin setting is on.
     */
    boolean rootChecked;
    /**
     * Root checks started so far. RootCheckTask raises it in doInBackground, and setController
     * starts no new check once it reaches 3, so a denied request is tried at most three times.
     */
    int retryCount;
    /**
     * The running temperature fade, if any; it is cancelled before a new fade or a fixed
     * temperature is applied, so the two do not overwrite each other.
     */
    KelvinAnimator nightFade;
    AppSettings preferences;
    DisplayController controller;
    /**
     * Alt overlay setting in force when GenericDisplayController was last built; a change makes
     * setController rebuild it.
     */
    private boolean lastAltOverlay;
    private PluginManager pluginManager;
    private Context context;
    /**
     * Created on the first getInstance call with that call's context, then returned to every later
     * caller.
     */
    private static volatile BrightnessManager instance = null;

    /**
     * Last brightness target from setBrightness. 2.0F means unknown, in which case
     * getRestoreBrightness reads the current screen brightness instead.
     */
    private static volatile float lastBrightness = 2.0F;

    private BrightnessManager(Context context) {
        this.rootChecked = false;
        this.lastAltOverlay = false;
        this.retryCount = 0;
        this.fadeDirection = new float[]{2.0F, 2.0F};
        this.context = context;
        this.preferences = AppSettings.getInstance(context);
        // The dummy controller has only empty methods, so brightness calls made before
        // setController installs a real controller change nothing on screen.
        this.controller = new DummyBrightnessController();
        this.pluginManager = PluginManager.getInstance(context.getApplicationContext());
        this.pluginManager.setCallback(new PluginControllerCallback(this));
        // lastAltOverlay starts at the current alt overlay setting, so the first fallback check
        // only sees later changes.
        this.lastAltOverlay = this.preferences.isAltOverlay();
    }

    static BrightnessManager getInstance(Context context) {
        if (instance == null) {
            instance = new BrightnessManager(context);
        }

        return instance;
    }

    /**
     * Example: the plugin is available but root has not been checked yet. A RootCheckTask runs,
     * sets rootChecked and calls back here with the same controller; if access is denied each
     * time, the checks stop after the third. With the root plugin setting off, the root branch
     * does nothing.
     */
    final void setController(DisplayController requestedController) {
        DialogUtils.doNothing();

        if (requestedController != null && this.preferences.isRootDisp2()) {
            if (this.preferences.isRootPlugin() && this.rootChecked) {
                DialogUtils.doNothing();
                this.retryCount = 0;
                if (this.controller != null) {
                    DialogUtils.doNothing();
                    this.controller.disable();
                }

                // The old controller is disabled before the swap; the new one then gets the astro
                // and night temperature state and the saved brightness.
                this.controller = requestedController;
                refreshSettings();
                setBrightness(false, this.preferences.getBrightness(), this.preferences.getOffset());
            } else if (this.preferences.isRootPlugin() && this.retryCount < 3 && requestedController != null) {
                DialogUtils.doNothing();
                new RootCheckTask(this, requestedController).execute();
            }
        } else {
            this.retryCount = 3;
            // With a null request or root display off, the generic controller is rebuilt only when
            // another controller is active or the alt overlay setting has changed since it was
            // built, so repeated unavailable reports do not recreate it.
            if (this.controller != null && (!controller.getDisplayName().equals(
                    GenericDisplayController.NAME) || this.preferences.isAltOverlay() != this.lastAltOverlay)) {
                this.lastAltOverlay = this.preferences.isAltOverlay();
                DialogUtils.doNothing();
                this.controller.disable();
                DialogUtils.doNothing();
                this.controller = new GenericDisplayController(this.context);
                refreshSettings();
                setBrightness(false, this.preferences.getBrightness(), this.preferences.getOffset());
                // Button backlight mode altModeZero sets level 0 and altModeTwo sets level 1 on
                // the new controller; other modes leave the level untouched.
                this.controller.restore();
                if (this.preferences.getButtonBacklight() == AppSettings.altModeZero) {
                    this.controller.setLevel(0.0F);
                } else if (this.preferences.getButtonBacklight() == AppSettings.altModeTwo) {
                    this.controller.setLevel(1.0F);
                }
            }

            this.retryCount = 0;
        }

    }

    /**
     * Ignored unless the enable state is 1 and the target lies outside [0, 0.01). Clamping example
     * with offset 0.1, min 5 and max 100: 0.05 becomes 0.1, and 1.2 becomes 1.0.
     */
    final void setBrightness(boolean gradual, float targetBrightness, float offset) {
        if (this.preferences.getEnableState() == 1
                && (targetBrightness >= 0.01F || targetBrightness < 0.0F)) {
            if (targetBrightness < offset && targetBrightness > 0.0F) {
                targetBrightness = offset;
            } else if (targetBrightness < this.preferences.getMinBright() / 100.0F) {
                targetBrightness = this.preferences.getMinBright() / 100.0F;
            } else if (targetBrightness > this.preferences.getMaxBright() / 100.0F) {
                targetBrightness = this.preferences.getMaxBright() / 100.0F;
            }

            if (gradual) {
                // Fades work in hundredths. The start is minus the current dimming while dimming
                // is active, else the current level. Example: dimming 0.3 and target 0.5 give -30
                // and 50, so a fade up is posted.
                int targetVal = Math.round(controller.getIntensity() * 100.0F);
                int currentLevel;
                if (targetVal > 0) {
                    currentLevel = -targetVal;
                } else {
                    currentLevel = Math.round(controller.getCurrentLevel() * 100.0F);
                }

                targetVal = Math.round(targetBrightness * 100.0F);
                if (targetVal != currentLevel) {
                    // The Handler binds to the calling thread's looper, so this path needs a
                    // thread that has one. The int array lets the runnable carry its step between
                    // posts. When start and target are equal, nothing is posted.
                    Handler h = new Handler();
                    int[] level = new int[]{currentLevel};
                    if (targetVal - currentLevel >= 0) {
                        // Recording this target and resetting the other slot to 2.0F makes a fade
                        // down that is still running stop at its next tick.
                        this.fadeDirection[0] = targetBrightness;
                        this.fadeDirection[1] = 2.0F;
                        h.post(new FadeUpRunnable(this, level, targetVal, h));
                    } else {
                        this.fadeDirection[1] = targetBrightness;
                        this.fadeDirection[0] = 2.0F;
                        h.post(new FadeDownRunnable(this, level, targetVal, h));
                    }
                }
            } else if (targetBrightness >= 0.0F) {
                // For a non-negative target, dimming is cleared and the level is set directly.
                controller.applyIntensity(0.0F);
                controller.setIntensity(targetBrightness);
            } else {
                // For a negative target, brightness is held at the offset and the magnitude is
                // applied as dimming; for example, -0.3 dims by 0.3.
                controller.setIntensity(this.preferences.getOffset());
                controller.applyIntensity(-targetBrightness);
            }

            // Stored at once, even when a fade has only just started.
            lastBrightness = targetBrightness;
            this.saveBrightness();
        }

    }

    /**
     * Persisted only while auto adjust is off, so the stored value keeps the last manual
     * brightness.
     */
    final void saveBrightness() {
        if (!Dashboard.autoAdjustEnabled) {
            String msg = "Set restore bright: " + lastBrightness;
            DialogUtils.doNothing();
            AppSettings.getInstance(this.context).setBrightness(lastBrightness);
        }

    }

    final void restoreBrightness() {

        if (preferences.isPersistent()){LuxNotification.refresh(context);}

        final ContentResolver cr = context.getContentResolver();
        float restoreAmount = getRestoreBrightness(context.getApplicationContext());
        final float minimum = preferences.getOffset();

        // The restore value may not go below the offset, and it is then scaled to 0..255 for the
        // system setting; for example, 0.5 becomes 128.
        if (restoreAmount < minimum) {
            restoreAmount = minimum;
        }

        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, Math.round(restoreAmount * 255.0F));

        controller.disable();
    }

    final void stopController() {
        controller.enable();
    }

    final void startNightFade(int targetAmbientTemp, int duration) {
        String msg = "Setting night kelvin, fade time: " + duration;
        DialogUtils.doNothing();
        KelvinCallback callback = new KelvinCallback(this);
        // A fade still running would go on moving the temperature alongside the new one
        if (nightFade != null) {
            nightFade.cancel();
        }
        nightFade = new KelvinAnimator(targetAmbientTemp, duration, callback);
    }

    /**
     * A running fade is cancelled so it cannot overwrite this temperature. Nothing is applied
     * while the controller is in full-bright state.
     */
    final void applyKelvin(int targetAmbientTemp) {
        if (nightFade != null) {
            nightFade.cancel();
        }

        if (!controller.isFullBright()) {
            DialogUtils.doNothing();
            controller.setTemperature(targetAmbientTemp);
        }

    }

    final void resetController() {
        DialogUtils.doNothing();
        controller.setFullBright();
    }

    /**
     * Unlike refreshSettings, this resets the controller first. It then reapplies the night
     * temperature only when night mode is on and it is night time.
     */
    final void refreshController() {
        controller.reset();
        if (preferences.isNightMode()&& preferences.isNightTime()) {
            applyKelvin(preferences.getNightAlphaValue());
        }
    }

    /**
     * In astro mode, the controller is put back into full bright after the reset.
     */
    final void clearAdjustments() {

        if (nightFade != null) {
            nightFade.cancel();
        }

        controller.reset();
        if (preferences.isAstroMode()) {
            resetController();
        }
    }

    final float getDarkness() {
        return controller.getIntensity();
    }

    /**
     * Reads the screen brightness only while no target has been recorded, and caches it in
     * lastBrightness.
     */
    static float getRestoreBrightness(Context context) {
        if (lastBrightness == 2.0F) {
            lastBrightness = DialogUtils.getScreenBrightness(context);
        }

        return lastBrightness;
    }

    /**
     * True when the controller's isEnabled is false, which includes the whole time the dummy
     * controller is active.
     */
    final boolean isControllerOn() {
            return !controller.isEnabled();
    }

    final boolean isControllerWarm() {
        return controller.isTemperatureMode();
    }

    /**
     * Returns the next level without applying it. Auto mode moves by 0.05, and only while the
     * brightness offset is below 0.2, recording the move; manual mode moves by 0.1. Example:
     * manual mode, last -0.05, offset 0.1: the result 0.05 is raised to 0.1.
     */
    public final float stepBrightnessUp() {
        float brightnessLevel = lastBrightness;
        if (preferences.isAutoEnabled()) {
            if (preferences.getBrightnessOffset() < 0.2F) {
                brightnessLevel += 0.05F;
                preferences.setBrightnessOffset(preferences.getBrightnessOffset() + 0.05F);
            }
        } else {
            brightnessLevel += 0.1F;
        }

        if (brightnessLevel > 1.0F) {
            brightnessLevel = 1.0F;
        } else if (brightnessLevel < preferences.getOffset() && brightnessLevel >= 0.0F) {
            brightnessLevel = preferences.getOffset();
        }

        return brightnessLevel;
    }

    /**
     * Mirrors stepBrightnessUp, except that a result between 0 and the offset drops to -0.01,
     * entering the dimming range, and nothing below -0.9 is returned. Example: manual mode, last
     * 0.15, offset 0.1: 0.05 becomes -0.01.
     */
    public final float stepBrightnessDown() {
        float brightnessLevel = lastBrightness;
        if (preferences.isAutoEnabled()) {
            if (preferences.getBrightnessOffset() > -0.2F) {
                brightnessLevel -= 0.05F;
                preferences.setBrightnessOffset(preferences.getBrightnessOffset() - 0.05F);
            }
        } else {
            brightnessLevel -= 0.1F;
        }

        if (brightnessLevel < -0.9F) {
            brightnessLevel = -0.9F;
        } else if (brightnessLevel < preferences.getOffset() && brightnessLevel >= 0.0F) {
            brightnessLevel = -0.01F;
        }

        return brightnessLevel;
    }

    /**
     * Switches to the generic controller at 0.8 intensity, unless it is already the generic one;
     * the old controller is disabled first, as setController does.
     */
    public final void enableController() {
        if (!controller.getDisplayName().equals(GenericDisplayController.NAME)) {
            controller.disable();
            controller = new GenericDisplayController(context);
            controller.enable();
            controller.applyIntensity(0.8F);
            if (preferences.isAstroMode()) {
                resetController();
            }

            DialogUtils.doNothing();
        }

    }

    /**
     * Sets the level directly, with no clamping and no change to lastBrightness.
     */
    public final void applyBrightness(float brightness) {
        controller.setLevel(brightness);
    }

    /**
     * Run after each controller switch so the astro and night settings carry over to the new
     * controller.
     */
    private void refreshSettings() {
        if (preferences.isAstroMode()) {
            resetController();
        }

        if (preferences.isNightMode()&& preferences.isNightTime()) {
            applyKelvin(preferences.getNightAlphaValue());
        }

    }

    public final boolean isControllerActive() {
        return !controller.getDisplayName().equals(GenericDisplayController.NAME);
    }
}
