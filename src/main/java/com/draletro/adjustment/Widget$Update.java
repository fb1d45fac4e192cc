package com.draletro.adjustment;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

/**
 * Service started by a label tap. It asks the autobright service to update the widget label.
 */
public class Widget$Update extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY can restart the service with a null intent, so the check skips that case.
		if(intent != null && intent.getBooleanExtra("com.draletro.adjustment.Widget.updateBrightness", false)) {
			Intent serviceIntent = new Intent(getApplicationContext(), AutobrightService.class).putExtra("com.draletro.adjustment.autobrightService.adjustWidgetLabel", true);
			LuxApp.getInstance();
			if(LuxApp.isPowerConnected()) {
				// When power is connected, an "ac" false value is posted before the request goes
				// out.
				EventBus.getInstance().onValueChanged("ac", Boolean.valueOf(false));
			}
			startService(serviceIntent);
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The widget is pushed again after configuration changes, such as rotation.
		Widget.refreshWidget(getApplicationContext());
	}
}
