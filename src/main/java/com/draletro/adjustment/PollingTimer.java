package com.draletro.adjustment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Repeating alarm that fires the pending intent. ELAPSED_REALTIME does not wake the device, so
 * firings wait until it is awake.
 */
public final class PollingTimer implements ProgressListener {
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
    public void setProgress(int progress) {
        running = true;

        // progress is in milliseconds and is used both as the first delay and as the interval.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + progress, progress, pendingIntent);
    }

    @Override
    public void onStart() {
        // Cancelling replaces any repeating alarm set earlier.
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }

        running = false;
    }

    @Override
    public void onStop() {
        if (serviceIntent != null) {
            context.stopService(serviceIntent);
        }
    }
}
