package com.draletro.adjustment;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/*
 * The background brightness calculation/brightness setting service
 */
public class AutobrightService extends Service implements AdjustmentHost {
    private BrightnessCalculator brightnessCalculator;
    /**
     * Shared across service instances, so the jitter check compares against the brightness applied
     * by the previous start even though each start ends in stopSelf. 2.0F means no start has set
     * it yet.
     */
    private static float lastBrightness = 2.0F;
    private boolean updateWidgetLabel = false;
    private boolean fadeEnabled = false;
    private AppSettings appSettings;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (lastBrightness == 2.0F) {
            lastBrightness = BrightnessManager.getRestoreBrightness(getApplicationContext());
        }
        if (appSettings == null) {
            appSettings = AppSettings.getInstance(getApplicationContext());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // We're not a sticky service, treat NULL intent as an
        // explicit indication to immediately adjust brightness
        int brightness = -1;
        boolean brightnessInc = false;
        boolean brightnessDec = false;
        int manualSampleLux = -1;
        DialogUtils.doNothing();
        if (intent != null) {
            updateWidgetLabel = intent.getBooleanExtra("com.draletro.adjustment.autobrightService.adjustWidgetLabel", false);
            // With no fade extra, the stored fade setting is used; this flag only affects
            // sensor-driven results in onResult.
            fadeEnabled = intent.getBooleanExtra("com.draletro.adjustment.autobrightService.fade", appSettings.isFade());
            manualSampleLux = intent.getIntExtra("com.draletro.adjustment.autobrightService.manualSampleLux", -1);
            // -101 marks "no brightness supplied", so -100 to 100 (and -1) stay usable as real
            // percentages.
            brightness = intent.getIntExtra("com.draletro.adjustment.autobrightService.brightness", -101);
            brightnessInc = intent.getBooleanExtra("com.draletro.adjustment.autobrightService.brightnessInc", false);
            brightnessDec = intent.getBooleanExtra("com.draletro.adjustment.autobrightService.brightnessDec", false);
        }

        // Only enable state 1 acts; any other state ignores the intent and stops the service.
        if (appSettings.getEnableState() == 1) {

            // Obtain brightness calculator and interpolate using new sample
            brightnessCalculator = BrightnessCalculator.getInstance(getApplicationContext());
            // Order matters: a manual lux sample wins over an explicit brightness, which wins over
            // a step down, then a step up.
            if (manualSampleLux != -1) {
                // Use the supplied lux value as the sample
                onResult(new LuxSample(manualSampleLux, 0));
            } else if (brightness != -101) {
                // Percent to fraction, e.g. 50 becomes 0.5; the user brightness offset is added on
                // top.
                applyBrightness(brightness / 100f, false, true);
            } else if (brightnessDec) {
                applyBrightness(BrightnessManager.getInstance(getApplicationContext()).stepBrightnessDown(), true, false);
            } else if (brightnessInc) {
                applyBrightness(BrightnessManager.getInstance(getApplicationContext()).stepBrightnessUp(), true, false);
            } else {
                // Request a sample, delivered back through onResult
                AdjustmentQueue.getInstance(getApplicationContext()).dispatchUpdate(this, -1);
            }
        } else {
            stopSelf();
        }

        // Don't restart us if we get killed
        return Service.START_NOT_STICKY;
    }

    private void applyBrightness(float brightness, boolean instant, boolean applyOffset) {
        // Fading still needs the stored fade setting; "instant" can only turn it off, never on.
        BrightnessManager.getInstance(getApplicationContext()).setBrightness(appSettings.isFade() && !instant, (applyOffset ? appSettings.getBrightnessOffset() : 0) + brightness, appSettings.getOffset());
        if (updateWidgetLabel) getApplicationContext().sendBroadcast(new Intent("com.draletro.adjustment.Widget.adjustLabel"));
        if (appSettings.isPersistent()) LuxNotification.refresh(getApplicationContext());
        // Records the value before the offset was added, so jitter comparisons stay offset-free.
        lastBrightness = brightness;
        // Every applied change ends the service; it runs one adjustment per start.
        stopSelf();
    }

    /*
     * Interpolator callback
     */
    @Override
    public final void onResult(LuxSample luxSample) {
        int mode = appSettings.getInterpMode();
        float value = brightnessCalculator.interpolateValue(getApplicationContext(), mode, luxSample, appSettings.getCurrProfile());
        // With jitter filtering on, changes of 0.08 or less are dropped, e.g. 0.50 to 0.55 is
        // skipped but 0.50 to 0.60 is applied.
        if (!appSettings.isJitter() || Math.abs(value - lastBrightness) > 0.08f) {
            applyBrightness(value, !fadeEnabled, true);
        } else {
            stopSelf();
        }
    }

    @Override
    public final Context getContext() {
        return getApplicationContext();
    }
}
