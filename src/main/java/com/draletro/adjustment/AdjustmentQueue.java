/*
 * Serves light readings to AdjustmentHost callers, choosing for each request between a
 * LuxSamplingTask and a CameraLumaTask from the light mode in settings and the requested
 * calculation mode. Only one camera task runs at a time: busy marks it, up to two more hosts wait
 * in queue, and onLuxSample starts the most recently queued host when a result arrives. The last
 * valid readings are kept, so a failed request or one that finds the queue full still gets an
 * answer.
 */
package com.draletro.adjustment;

import android.content.Context;

public final class AdjustmentQueue implements LuxSampleCallback {
    private static volatile AdjustmentQueue instance;
    private Context context;
    private static volatile boolean busy = false;
    private static AdjustmentHost[] queue = new AdjustmentHost[4];
    private static volatile int queueSize = 0;
    /**
     * Slot of the host whose camera task is running; it is cleared when that result arrives. It
     * starts at 1, an empty slot, because the first task is started directly and never queued.
     */
    private static volatile int queueIndex = 1; //starting point
    /**
     * lastValue backs onLuxRange and lastDefault backs onLuxSample; each is replaced by every
     * valid reading.
     */
    private volatile LuxSample lastValue = null;
    private volatile LuxSample lastDefault = null;
    private AppSettings settings;

    private AdjustmentQueue(Context context) {
        this.context = context.getApplicationContext();
        settings  = AppSettings.getInstance(this.context);
    }

    static AdjustmentQueue getInstance(Context context) {
        if (instance == null) {
            instance = new AdjustmentQueue(context);
        }
        return instance;
    }

    /*
     * Dispatches a sample request either to the lux sensor or to the
     * camera luma sampling, queueing camera requests while one is running.
     */
    final synchronized void dispatchUpdate(AdjustmentHost host, int calculationMode) {
        int lightSensorMode = settings.getLightMode();
        // The camera path is considered when both modes are non-zero or the calculation mode is 1;
        // every other request goes to the lux sampler at the bottom.
        if ((lightSensorMode != 0 && calculationMode != 0) || calculationMode == 1) {
            if ((lightSensorMode == 1 && settings.isCustomMode())
                    || calculationMode == 1) {
                if (!busy) {
                    busy = true;
                    new CameraLumaTask(this, host).execute();
                } else {
                    // At most two hosts wait, and they are served last in, first out: if A and
                    // then B are queued, B's task runs before A's. A third waiting host gets
                    // lastDefault at once, which is null until a camera-side reading has arrived.
                    if (queueSize < 2) {
                        queue[queueSize++] = host;
                        queueIndex = queueSize;
                    } else {
                        //use old value if possible
                        host.onResult(lastDefault);
                    }
                }
            }
        } else {
            new LuxSamplingTask(this, host).execute();
        }
    }

    @Override
    public final void onLuxRange(LuxSample oMin, LuxSample oMax, AdjustmentHost host) {
        // oMax is kept only when oMin is invalid, because a valid oMin overwrites lastValue below.
        if (oMax.getLevel() != -1) {
            lastValue = oMax;
        }
        if (oMin.getLevel() == -1) {
            if (lastValue == null) {
                // There is no earlier reading, so the light sensor's maximum range is used; that
                // is -1, stored as level -1, when no sensor is found.
                lastValue = new LuxSample(BrightnessCalculator.getMaxLuxForSensor(0, context),
                        0);
            }
            host.onResult(lastValue);
        } else { //Normal operation at this point
            lastValue = oMin;
            host.onResult(oMin);
        }
    }

    @Override
    public final void onLuxSample(LuxSample oSample, AdjustmentHost host) {
        // Clears the finished host's slot, then starts the next waiting host with busy left true,
        // or marks the camera idle. Trace: with B running from slot 1, size drops to 0 and A runs
        // from slot 0. The queue is advanced before the result is delivered.
        queue[queueIndex] = null;
        if (queueSize > 0) {
            busy = true;
            queueIndex = --queueSize;
            new CameraLumaTask(this, queue[queueIndex]).execute();
        } else {
            busy = false;
        }
        if (oSample.getLevel() == -1) { //sensor error
            // On an error with no earlier reading, the fallback is 255, the top luma value.
            if (lastDefault == null) {
                lastDefault = new LuxSample(BrightnessCalculator.getMaxLuxForSensor(1, context),
                        1);
            }
            host.onResult(lastDefault);
        } else {
            lastDefault = oSample;
            host.onResult(oSample);
        }
    }

    /**
     * Replaces the fallback that onLuxRange returns when oMin is invalid.
     */
    public final void setCurrent(LuxSample oKey) {
        lastValue = oKey;
    }
}
