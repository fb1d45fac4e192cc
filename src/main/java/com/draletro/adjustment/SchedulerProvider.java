/*
 * Lazily creates and caches one PollingTimer for AutobrightService and one for CompatibilityCheck.
 * Each is built around an AlarmManager and a PendingIntent that starts its service. The context
 * passed on the first call is the one the cached timer keeps.
 */
package com.draletro.adjustment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class SchedulerProvider {
	private static Scheduler autoBrightnessScheduler;
	private static Scheduler compatibilityScheduler;

	static Scheduler getAutoBrightnessScheduler(Context context) {
		if (autoBrightnessScheduler == null) {
			Intent serviceIntent = new Intent(context, AutobrightService.class);
			// FLAG_CANCEL_CURRENT replaces any existing matching PendingIntent; both schedulers
			// use request code 0 but target different services, so their intents stay distinct.
			PendingIntent pendingIntent = PendingIntent.getService(context, 0,
					serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			autoBrightnessScheduler = new PollingTimer(context, alarmManager,
					pendingIntent, serviceIntent);
		}
		return autoBrightnessScheduler;
	}

	static Scheduler getCompatibilityScheduler(Context context) {
		if (compatibilityScheduler == null) {
			Intent serviceIntent = new Intent(context,
					CompatibilityCheck.class);
			PendingIntent pendingIntent = PendingIntent.getService(context, 0,
					serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			compatibilityScheduler = new PollingTimer(context, alarmManager,
					pendingIntent, serviceIntent);
		}
		return compatibilityScheduler;
	}
}
