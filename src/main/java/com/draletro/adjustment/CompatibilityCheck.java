/*
 * Polls the foreground task on each start and suspends Lux when the top package is in
 * AppExclusionList, resuming it when a later poll finds a package not in that list. Tracking state
 * is static, so it outlives any single service instance and is shared by every start. Repeated
 * polls of the same package are counted and reported over the EventBus in batches of 20. It also
 * follows the persistent setting to show or hide its foreground notification, and keeps a
 * ScreenReceiver registered until destroyed.
 */
package com.draletro.adjustment;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.List;

public class CompatibilityCheck extends Service implements SettingsListener {

    private static String currentPackage;
    private static String lastPackage;
    /**
     * True only while this service has suspended Lux, so leaving an excluded app resumes Lux only
     * when this service was the one that suspended it.
     */
    private static boolean overlayActive = false;
    /**
     * Polls in a row that found the same top package; reset to 0 on a package change and after
     * each report.
     */
    private static int consecutiveCount = 0;
    private static boolean serviceEnabled = true;
    private BroadcastReceiver screenReceiver;
    private ActivityManager activityManager;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getInstance().addListener(this);
        if (AppSettings.getInstance(getApplicationContext()).isPersistent()) {
            startForegroundNotification();
        }
        screenReceiver = new ScreenReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        getApplicationContext().registerReceiver(screenReceiver, filter);
        activityManager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
        if (taskInfoList == null || taskInfoList.size() <= 0) {
            // START_STICKY is returned even with no task info, so the service stays alive for
            // later polls.
            return Service.START_STICKY;
        }
        ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(0);
        if (taskInfo == null) {
            return Service.START_STICKY;
        }
        currentPackage = taskInfo.topActivity.getPackageName();
        // On the first poll lastPackage is null, so this always takes the change branch.
        if (!currentPackage.equals(lastPackage)) {
            lastPackage = currentPackage;
            consecutiveCount = 0;
            // A change in package reports a count of 0 to listeners.
            EventBus.getInstance().onValueChanged("com.draletro.adjustment.CompatibilityCheck.consecutive", consecutiveCount);
            if (AppExclusionList.getInstance(getApplicationContext()).containsPackage(currentPackage)) {
                // When Lux is already disabled, overlayActive stays false, so leaving this app
                // does not resume Lux.
                if (!LuxApp.isLuxDisabled()) {
                    overlayActive = true;
                    LuxApp.getInstance().suspendLux();
                }
            } else if (overlayActive){
                overlayActive = false;
                LuxApp.getInstance().resumeLux();
            }
        } else {
            // Same foreground app again; report the streak every 20 polls
            consecutiveCount++;
            // Example: after a change sets 0, the 20th repeat poll reports 20 and the count starts
            // over at 0.
            if (consecutiveCount >= 20) {
                EventBus.getInstance().onValueChanged("com.draletro.adjustment.CompatibilityCheck.consecutive", consecutiveCount);
                consecutiveCount = 0;

            }
        }
        return Service.START_STICKY;
    }

    private void startForegroundNotification() {
        Notification n = LuxNotification.build(getApplicationContext());
        startForeground(1, n);
    }

    @Override
    public final void onSettingChanged(String key, Object value) {
        if (key.equals("persistent")) {
            // The value is cast to Boolean, so the persistent setting must be posted as a boolean.
            if ((Boolean) value) {
                startForegroundNotification();
            } else {
                // Passing true also removes the notification, not only the foreground status.
                stopForeground(true);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate so this instance is no longer called back.
        EventBus.getInstance().removeListener(this);
        getApplicationContext().unregisterReceiver(screenReceiver);
    }

}
