/*
 * Sensor readout screen that streams light and proximity events into two text views through
 * SensorReadingListener at the fastest sensor rate. It also sets custom fonts and shows the app's
 * version name. Listening and the application's StartStopCallback start together in
 * registerSensors and stop together in onPause.
 */
package com.draletro.adjustment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

public class Debug extends Activity {
	// for the light sensor
	private SensorManager sensorManager;
	/**
	 * getDefaultSensor returns null when the device lacks that sensor type.
	 */
	private Sensor lightSensor, proximitySensor;

	
	private SensorEventListener sensorListener;
 
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutIds.j);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		// initialize typefaces
		TextView title = (TextView) findViewById(ViewIds.aR);
		title.setTypeface(tf);
		title.setText(StringIds.ah);
		TextView label = (TextView) findViewById(ViewIds.F);
		label.setTypeface(tf);
		final TextView brightnessText = (TextView) findViewById(ViewIds.T);
		brightnessText.setTypeface(tf);
		final TextView kText = (TextView) findViewById(ViewIds.ao);
		kText.setTypeface(tf);
		final TextView version = (TextView) findViewById(ViewIds.H);
		version.setTypeface(tf);
		try {
			// The version name is formatted into string U; if the package lookup fails, the
			// layout's default text stays.
			version.setText(getString(StringIds.U, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
		} catch (PackageManager.NameNotFoundException nnfe) {
			nnfe.getMessage();
			DialogUtils.doNothing();
		} 
		((TextView)findViewById(ViewIds.Z)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MavenProRegular.otf"));
		ScrollView sv= (ScrollView) findViewById(ViewIds.aD);
		sv.setVerticalScrollBarEnabled(false);
		sv.setHorizontalScrollBarEnabled(false);
		sensorListener = new SensorReadingListener(this, brightnessText, kText);
		sensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
		lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		registerSensors();

	}

	@Override
	public void onPause() {
		// Unregistering by listener alone removes it from both sensors at once.
		sensorManager.unregisterListener(sensorListener);
		((StartStopCallback)getApplication()).stop();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		registerSensors();
	}
	private void registerSensors() {
		((StartStopCallback)getApplication()).start();
		sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
		sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_FASTEST);
	}

}
