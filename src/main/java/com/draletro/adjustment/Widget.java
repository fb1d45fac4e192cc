/*
 * Home-screen widget whose label shows a brightness percentage or a status message, and whose
 * label and icon taps fire stored PendingIntents. Because a new provider instance handles each
 * broadcast, the label text and both intents live in static fields, and the views are rebuilt from
 * them on every push. The adjustLabel broadcast recomputes the label; setPrimaryListener switches
 * the label tap between the nested Update service and the Dashboard activity. Update then asks
 * AutobrightService to adjust the widget label.
 */
package com.draletro.adjustment;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {

	public static long lastUpdateTime = 0L;
	/**
	 * Static so the state survives between broadcasts; instance fields last only as long as one
	 * broadcast.
	 */
	private static PendingIntent secondaryIntent;
	private static PendingIntent primaryIntent;
	private static RemoteViews cachedViews;
	private static String labelText;
	private Intent serviceIntent;
	private AppWidgetManager widgetManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The superclass call dispatches standard widget broadcasts, such as update, to onUpdate
		// before the custom actions below are checked.
		super.onReceive(context, intent);
		DialogUtils.doNothing();
		Context appContext = context.getApplicationContext();
		if(intent != null) {
			if (intent.getAction().equals("com.draletro.adjustment.Widget.adjustLabel")) {
				DialogUtils.doNothing();
				appContext = appContext.getApplicationContext();
				AppSettings settings = AppSettings.getInstance(appContext);

				LuxApp.getInstance();
				// Order sets priority: power connected, then not configured, then auto mode off,
				// then the brightness value.
				if(LuxApp.isPowerConnected()) {
					setLabelText(appContext, "USB");
				} else if (settings.getEnableState() == -1) {
					setLabelText(appContext, appContext.getString(StringIds.MSG_NOT_CONFIGURED));
				} else if (settings.isAutoEnabled() && (!settings.isModeThreeSelected())) {
					setLabelText(appContext, appContext.getString(StringIds.MSG_AUTO_MODE_OFF));
				} else {
					// The brightness fraction is rounded to a percent, so 0.456 becomes 46; a
					// negative value such as -1 gives -100 and shows the no-brightness message.
					int brightnessPercent = Math.round(BrightnessManager.getRestoreBrightness(appContext) * 100.0f);
					if(brightnessPercent < 0) {
						setLabelText(appContext, appContext.getString(StringIds.MSG_NO_BRIGHTNESS));
					} else {
						setLabelText(appContext, brightnessPercent + "%");
					}
				}
			} else if(intent.getAction().equals("com.draletro.adjustment.Widget.setPrimaryListener")) {
				// An extra value of 0, or no extra at all, makes label taps start the Update
				// service; any other value opens Dashboard.
				if(intent.getIntExtra("com.draletro.adjustment.Widget.primaryListener", 0) == 0) {
					primaryIntent = PendingIntent.getService(appContext, 0, new Intent(appContext, Update.class).putExtra("com.draletro.adjustment.Widget.updateBrightness", true), 0);
				} else {
					Intent runDashboardIntent = new Intent(appContext, Dashboard.class);
					runDashboardIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					primaryIntent = PendingIntent.getActivity(appContext, 0, runDashboardIntent, 0);
				}
				// Push the new tap target right away instead of waiting for the next update.
				refreshWidget(appContext);
			}
		}
	}

	/**
	 * The given ids are ignored; refreshWidget updates every instance of this widget.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Context appContext = context.getApplicationContext();
		refreshWidget(appContext);
	}

	/**
	 * New views for each push, so their actions do not pile up; they carry the label text and the
	 * tap targets set earlier.
	 */
	private static RemoteViews getCachedViews(Context context) {
		Context appContext = context.getApplicationContext();
		// Built from static state, so a label set earlier survives later refreshes.
		cachedViews = new RemoteViews(appContext.getPackageName(), LayoutIds.WIDGET_LAYOUT);
		if (labelText != null) {
			cachedViews.setTextViewText(ViewIds.WIDGET_LABEL, labelText);
		}
		if (primaryIntent != null) {
			cachedViews.setOnClickPendingIntent(ViewIds.WIDGET_LABEL, primaryIntent);
		}
		if (secondaryIntent != null) {
			cachedViews.setOnClickPendingIntent(ViewIds.WIDGET_ICON, secondaryIntent);
		}
		return cachedViews;
	}
	
	/**
	 * Creates any missing tap intent, sets both click targets on freshly built views, and pushes
	 * them to every widget id of this provider.
	 */
	static void refreshWidget(Context context) {
		context = context.getApplicationContext();
		ComponentName widget = new ComponentName(context, Widget.class);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] allWidgetIds = widgetManager.getAppWidgetIds(widget);
        
        RemoteViews remoteViews = getCachedViews(context);
        
        // register the pending intent
        Context appContext = context.getApplicationContext();
		Intent dashboardLaunchIntent = new Intent(appContext, Dashboard.class);
		dashboardLaunchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		// The first default comes from the settings: when isWidget is true, taps open Dashboard,
		// otherwise they start the Update service. Later setPrimaryListener broadcasts replace it.
		if(primaryIntent == null) {
			if(AppSettings.getInstance(appContext).isWidget()) {
				primaryIntent = PendingIntent.getActivity(appContext, 0, dashboardLaunchIntent, 0);
			} else {
				primaryIntent = PendingIntent.getService(appContext, 0, new Intent(appContext, Update.class).putExtra("com.draletro.adjustment.Widget.updateBrightness", true), 0);
			}
		}
        // register the primary listener
        remoteViews.setOnClickPendingIntent(ViewIds.WIDGET_LABEL, primaryIntent);
        
        // register the secondary listener
        if (secondaryIntent == null) {
			// Same request code and an equal Intent as the Dashboard intent above, so the system
			// returns a matching PendingIntent.
			secondaryIntent = PendingIntent.getActivity(appContext, 0, dashboardLaunchIntent, 0);
		}
        remoteViews.setOnClickPendingIntent(ViewIds.WIDGET_ICON, secondaryIntent);

        // update the widget
        widgetManager.updateAppWidget(allWidgetIds, remoteViews);
	}
	
	/**
	 * The label is stored statically before the views are built, so later refreshWidget pushes
	 * keep showing it.
	 */
	private void setLabelText(final Context context, String text) {
		Context appContext = context.getApplicationContext();
		if (widgetManager == null) {
			widgetManager = AppWidgetManager.getInstance(appContext);
		}
		labelText = text;
		RemoteViews views = getCachedViews(appContext);
		ComponentName thisWidget = new ComponentName(appContext, Widget.class);
		// Updates by ComponentName, which covers all instances of this widget.
		widgetManager.updateAppWidget(thisWidget, views);
	}

	@Override
	public void onDisabled(Context context) {
		Context appContext = context.getApplicationContext();
		// the label tap's sticky update service goes with the last widget
		serviceIntent = new Intent(appContext, Update.class);
		if (serviceIntent != null) {
			appContext.stopService(serviceIntent);
		}
	}

	/**
	 * Service behind the label tap when it is set to update brightness.
	 */
	public static class Update extends Service {

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			// On power, an "ac" value of false is posted to EventBus before AutobrightService
			// starts with the label-adjust extra.
			if(intent != null && intent.getBooleanExtra("com.draletro.adjustment.Widget.updateBrightness", false)) {
				Intent serviceIntent = new Intent(getApplicationContext(), AutobrightService.class).putExtra("com.draletro.adjustment.autobrightService.adjustWidgetLabel", true);
				LuxApp.getInstance();
				if(LuxApp.isPowerConnected()) {
					EventBus.getInstance().onValueChanged("ac", Boolean.valueOf(false));
				}
				startService(serviceIntent);
			}
			// A sticky service may be restarted with a null intent, and the null check above
			// covers that case.
			return START_STICKY;
		}

		@Override
		public IBinder onBind(Intent arg0) {
			return null;
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			Widget.refreshWidget(getApplicationContext());
		}
	}
}
