/*
 * Runs ExtraDashboard through setup, a light reading, pause and resume. A shadow light sensor is
 * added and the light-sensor feature is declared before the app starts. The test reads the static
 * Dashboard.autoAdjustEnabled flag to show that pausing clears it and resuming sets it again.
 */
package com.draletro.adjustment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;


import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ExtraDashboardTest {

	/** With the ad and analytics stand-ins around it, the Dashboard still samples, shows the reading and keeps its lifecycle. */
	@Test
	public void dashboardWithAdsShowsReadingThroughItsLifecycle() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, true);
		Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(light);
		AppStartTest.start("enable", true, "autoModes", "3");

		ActivityController<ExtraDashboard> controller = Robolectric.buildActivity(ExtraDashboard.class).setup();
		ExtraDashboard dashboard = controller.get();
		assertTrue(Dashboard.autoAdjustEnabled);
		TextView luxText = (TextView) dashboard.findViewById(ViewIds.U);
		// Loops up to 300 rounds of 20 ms, about six seconds. The event is sent again each round
		// because only listeners already registered receive it, and idling runs the posts that
		// update the text; 75f shows as "75lx".
		for (int i = 0; i < 300 && !"75lx".equals(luxText.getText().toString()); i++) {
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] { 75f }).build());
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("75lx", luxText.getText().toString());
		// Advances the looper clock two seconds so that delayed posts run before the pause.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		controller.pause();
		assertFalse(Dashboard.autoAdjustEnabled);
		controller.resume();
		assertTrue(Dashboard.autoAdjustEnabled);
	}
}
