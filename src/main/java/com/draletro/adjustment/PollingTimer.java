/*
 * Implements Scheduler with AlarmManager. schedule sets a repeating alarm on the elapsed-realtime
 * clock that fires the given PendingIntent. cancel removes that alarm. stopService stops the
 * stored service intent. The running flag is set by schedule and cleared by cancel.
 */
package com.draletro.adjustment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public final class PollingTimer implements Scheduler {
    private AlarmManager alarmManager;
    private boolean running = false;
    private PendingIntent pendingIntent;
    private Context context;
    private Intent serviceIntent;

    public PollingTimer(Context context, AlarmManager alarmManager,
            PendingIntent pendingIntent, Intent serviceIntent) {
        this.context = context;
        this.alarmManager = alarmManager;
        this.pendingIntent = pendingIntent;
        this.serviceIntent = serviceIntent;
    }

    @Override
    public void schedule(int period) {
        // ELAPSED_REALTIME counts time in deep sleep but does not wake the device, so an alarm
        // that falls due while it sleeps fires at the next wake-up.
        running = true;

        // period is in milliseconds and is used both as the first delay and as the interval.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + period, period, pendingIntent);
    }

    @Override
    public void cancel() {
        // With a null PendingIntent there is no alarm to cancel. The running flag is cleared
        // either way.
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }

        running = false;
    }

    @Override
    public void stopService() {
        if (serviceIntent != null) {
            context.stopService(serviceIntent);
        }
    }
}
