/*
 * Builds, posts and removes the app's ongoing status notification and handles taps on its buttons.
 * refresh rebuilds it under id 1 whenever the app is enabled, and cancel removes that same id.
 * build puts the current brightness percentage, a max or min marker, the offset and the pause or
 * disabled state into the title. It then replaces the standard layout with a custom RemoteViews
 * and wires each button to a service through a PendingIntent. NotificationService receives the
 * toggle and pause taps, applies them to settings or to LuxApp, and stops itself after each
 * command.
 */
package com.draletro.adjustment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

public final class LuxNotification {


	/**
	 * Holds the last built notification. build returns this field, so a null context yields the
	 * previous notification, or null if none was built yet.
	 */
	public static Notification notification;	

	public static final Class dashboardActivity = Dashboard.class;

	// Notification intent
	public static Intent mainIntent;

	static void refresh(final Context context){
		if(AppSettings.getInstance(context).getEnableState() == 1){
			NotificationManager notificationManager = (NotificationManager)
					context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			final Notification notification = build(context.getApplicationContext());
			// Id 1 is also the id that cancel removes.
			notificationManager.notify(1, notification);
		}
	}


	static void cancel(final Context context){
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1);
	}


	static Notification build(final Context context)
	{

		if(context != null)
		{ 
			final AppSettings settings = AppSettings.getInstance(context);
			if(mainIntent==null){
				mainIntent = new Intent(context.getApplicationContext(), dashboardActivity);
				// Reorder-to-front brings an existing dashboard forward instead of stacking
				// another one.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			}

			PendingIntent mainPendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, mainIntent, 0);

			final int percentInt;
			String percentString = "";
			String modindicator = "";

			final float perc = BrightnessManager.getRestoreBrightness(context);

			// A restore value of 0.374 gives 37. The max marker is checked before the min marker,
			// both against the configured bounds.
			percentInt = Math.round(perc * 100f);
			if(percentInt >= settings.getMaxBright())
			{
				modindicator = context.getString(R.string.max_indicator) + " ";
			}
			else if(percentInt <= settings.getMinBright())
			{
				modindicator = context.getString(R.string.min_indicator) + " ";
			}
			String offsetString = "";
			// An offset of 0.15 shows as " (+15%)". A negative offset keeps its own minus sign,
			// and zero adds nothing.
			final int offset = Math.round(settings.getBrightnessOffset() * 100f);

			if(offset != 0)
			{
				final String offsetHeader =  offset > 0 ? "+" : "";
				offsetString = " (" + offsetHeader + offset +"%)";
			}

			// The paused text replaces the percentage only when the app is suspended, the
			// percentage is negative and the device is not rooted. Otherwise a disabled marker may
			// be appended.
			if(LuxApp.isLuxSuspended() && percentInt < 0 && !DialogUtils.isRootedDevice(context)){
				percentString = context.getString(R.string.notification_paused);
			}else
				percentString = context.getString(R.string.notification_brightness) + modindicator + percentInt + "%" + offsetString
						+ (LuxApp.isLuxDisabled() ? context.getString(R.string.notification_disabled) : "");


			String titleString = percentString;


			final int priority = AppSettings.getInstance(context).getNotifPriority();
			NotificationCompat.Builder mBuilder = new NotificationCompat
					.Builder(context)
			.setContentTitle((titleString))
			.setContentText(context.getString(R.string.notification_text))
			.setSmallIcon(R.drawable.notification_icon)
			.setPriority(priority)
			.setOngoing(true)
			.setContentIntent(mainPendingIntent)
			.setTicker(context.getString(R.string.notification_ticker))
			.setWhen(0);

			notification = mBuilder.build();

			// The custom layout replaces the builder's default view, so the title is set again on
			// it.
			notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
			notification.contentView.setTextViewText(R.id.notification_title, titleString);

			notification.contentView.setTextViewText(R.id.auto_toggle, settings.isAutoEnabled() ? context.getString(R.string.auto_on) : context.getString(R.string.auto_off));

			Intent updateBrightness = new Intent(context, Widget.Update.class);
			updateBrightness.putExtra("com.draletro.adjustment.Widget.updateBrightness", true);
			// Each PendingIntent gets its own request code because Android ignores extras when it
			// compares intents. Without distinct codes, the buttons that target
			// NotificationService would share one PendingIntent.
			PendingIntent updateBrightnessIntent = PendingIntent.getService(context, 0, updateBrightness, 0);
			notification.contentView.setOnClickPendingIntent(R.id.update_brightness, updateBrightnessIntent);

			Intent toggleNight = new Intent(context, NotificationService.class).putExtra("com.draletro.adjustment.Widget.toggleNight", true);
			PendingIntent toggleNightIntent = PendingIntent.getService(context, 1, toggleNight, 0);
			notification.contentView.setOnClickPendingIntent(R.id.night_toggle, toggleNightIntent);

			Intent disableLux = new Intent(context, NotificationService.class).putExtra("com.draletro.adjustment.Widget.disableLux", true);
			PendingIntent disableLuxIntent = PendingIntent.getService(context, 2, disableLux, 0);
			notification.contentView.setOnClickPendingIntent(R.id.disable_lux, disableLuxIntent);

			Intent toggleAuto = new Intent(context, NotificationService.class).putExtra("com.draletro.adjustment.Widget.toggleAuto", true);
			PendingIntent toggleAutoIntent = PendingIntent.getService(context, 3, toggleAuto, 0);
			notification.contentView.setOnClickPendingIntent(R.id.auto_toggle, toggleAutoIntent);

			Intent brightnessInc = new Intent(context, AutobrightService.class).putExtra("com.draletro.adjustment.autobrightService.brightnessInc", true);
			// Update-current makes the existing PendingIntent carry this intent's extras.
			PendingIntent brightnessIncIntent = PendingIntent.getService(context, 4, brightnessInc, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentView.setOnClickPendingIntent(R.id.brightness_inc, brightnessIncIntent);
			
			Intent brightnessDec = new Intent(context, AutobrightService.class).putExtra("com.draletro.adjustment.autobrightService.brightnessDec", true);
			PendingIntent brightnessDecIntent = PendingIntent.getService(context, 5, brightnessDec, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentView.setOnClickPendingIntent(R.id.brightness_dec, brightnessDecIntent);

		}
		return notification;
	}

	public static class NotificationService extends Service {

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			if (intent != null) {
				// This extra flips astro mode.
				if (intent.getBooleanExtra("com.draletro.adjustment.Widget.toggleNight", false)) {
					
					AppSettings settings = AppSettings.getInstance(getApplicationContext());
					
					boolean newValue = !settings.isAstroMode();
					
					settings.setAstroMode(newValue);
					
				} else if (intent.getBooleanExtra("com.draletro.adjustment.Widget.disableLux",
						false)) {
					
					
					// Toggles between suspended and resumed, then rebuilds a persistent
					// notification so its title shows the new state.
					if(LuxApp.isLuxSuspended()){
						LuxApp.getInstance().resumeLux();
					}else{
						LuxApp.getInstance().suspendLux();
					}
					if(AppSettings.getInstance(getApplicationContext()).isPersistent()){
						LuxNotification.refresh(getApplicationContext());
					}
				}else if(intent.getBooleanExtra("com.draletro.adjustment.Widget.toggleAuto", false)){
					final AppSettings settings = AppSettings.getInstance(getApplicationContext());
					final boolean autoMode = !settings.isAutoEnabled();
					// Passing the inverted flag to applyAutoState flips auto mode.
					settings.applyAutoState(autoMode);
				}
			}
			// Each command runs once and the service stops; START_NOT_STICKY keeps the system from
			// restarting it after it is killed.
			stopSelf();  
			return START_NOT_STICKY;
		}
	}
}
