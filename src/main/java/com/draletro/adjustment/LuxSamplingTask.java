/*
 * Takes one light sensor reading off the main thread. The constructor resets the sensor helper and
 * switches the sensor on in manual mode. sampleLux polls until the reading's level is no longer
 * -1, then hands the sensor back to automatic mode and leaves it on only when the settings call
 * for it. onPostExecute passes the reading, together with latestResult, to the LuxSampleCallback.
 */
package com.draletro.adjustment;

import android.content.Context;
import android.util.Log;

/**
 * Samples the light sensor on a background thread.
 */
public final class LuxSamplingTask extends BackgroundTask {

    private Context context;
    private LightSensorManager sensorHelper;
    private LuxSampleCallback resultListener;
    private AdjustmentHost callbackOwner;
    /**
     * At 100 ms per try, 50 tries wait at most about 5 seconds for a reading.
     */
    private int sampleCount = 50;
    private AppSettings prefs;

    private LuxSample previousResult;
    private volatile LuxSample latestResult;
    /**
     * Set in the constructor and cleared after delivery; a run with it false is logged with a
     * stack trace but still goes ahead.
     */
    private volatile boolean ready = false;

    @Override
    protected final Object doInBackground() {
        return sampleLux();
    }

    @Override
    protected final void onPostExecute(Object result) {

        LuxSample newResult = (LuxSample) result;

        // Clearing ready means that running the same task again gets logged in sampleLux.
        ready = false;

        resultListener.onLuxRange(newResult, latestResult, callbackOwner);
    }

    LuxSamplingTask(LuxSampleCallback listener, AdjustmentHost parent) {

        context = parent.getContext();
        prefs = AppSettings.getInstance(context);
        sensorHelper = LightSensorManager.getInstance(context);
        ready = true;

        resultListener = listener;
        callbackOwner = parent;

        sensorHelper.resetSample();

        // A level of -1 marks a sample that holds no reading yet.
        previousResult = new LuxSample(-1, 0, 0L);
        latestResult = new LuxSample(-1, 0, 0L);

        // enable the sensor for sampling
        sensorHelper.setManualMode(true);
        sensorHelper.setSensorEnabled(true);
    }


    private LuxSample sampleLux() {

        if(!ready)
            try {
                throw new Exception();
            } catch(Exception e) {
                Log.e("GetLux", "Running LiteAsyncTask without calling reset()!", e);
            }

        // poll until the sensor has a reading, at most sampleCount times
        for (int entries = 0; entries < sampleCount; entries += 1) {

            LuxSample currentResult = sensorHelper.getLastReading();

            // if this measurement has never been set, try again later
            if (currentResult.getLevel() == -1) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt only cuts that sleep short; polling goes on with the next try.
                    Log.getStackTraceString(e);
                }
            } else {
                // Setting entries to sampleCount ends the loop as soon as a reading exists.
                entries = sampleCount;
            }
        }

        // This is read again after the loop, so it can still have level -1 if no reading arrived
        // in time.
        previousResult = sensorHelper.getLastReading();

        // The sensor stays on only in mode two or mode zero, and only while Lux is not disabled.
        boolean newSensorState = (prefs.isModeTwo() || prefs.isModeZero()) && !LuxApp.isLuxDisabled();

        sensorHelper.setManualMode(false);
        sensorHelper.setSensorEnabled(newSensorState);

        return previousResult;

    }
}
