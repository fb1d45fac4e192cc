/*
 * Checks the pause for excluded apps by running CompatibilityCheck with the intent saved in the
 * repeating alarm set at app start. inFront replaces ActivityManager's running task list with one
 * task from a given package. sensorOn asks the sensor shadow whether LightSensorManager's listener
 * is still registered. Each startCommand acts as one alarm tick, so a single service instance
 * steps through pausing, staying paused and resuming.
 */
package com.draletro.adjustment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * CompatibilityCheck, started by the app's alarm, pauses adjustment while an excluded app is in
 * front and resumes it once another app is.
 */
@RunWith(RobolectricTestRunner.class)
public class CompatibilityCheckTest {

	private LuxApp app;

	@Before
	public void setUp() throws Exception {
		// The light sensor is added before start so that the app has a sensor to listen to.
		AppStartTest.addLightSensor(RuntimeEnvironment.getApplication());
		app = AppStartTest.start("enable", true, "autoModes", "0", "persistent", false);
	}

	private void inFront(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	private boolean sensorOn() {
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		return sensors.hasListener(LightSensorManager.getInstance(app).listener);
	}

	@Test
	public void listedAppInFrontPausesAndAnotherResumes() {
		assertTrue(sensorOn());
		// the repeating alarm the app set on start is what runs the check
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		Intent check = null;
		// Keeps the scheduled alarm whose saved intent targets CompatibilityCheck.
		for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
			Intent i = shadowOf(a.operation).getSavedIntent();
			if (i.getComponent().getClassName().equals(CompatibilityCheck.class.getName())) check = i;
		}
		ServiceController<CompatibilityCheck> service = Robolectric.buildService(CompatibilityCheck.class, check).create();

		// The package installer counts as excluded here: one check suspends the app and
		// unregisters the sensor listener.
		inFront("com.android.packageinstaller");
		service.startCommand(0, 1);
		assertTrue(LuxApp.isLuxSuspended());
		assertFalse(sensorOn());
		// still in front: stays paused
		service.startCommand(0, 2);
		assertFalse(sensorOn());

		inFront("com.example.other");
		service.startCommand(0, 3);
		assertFalse(LuxApp.isLuxSuspended());
		assertTrue(sensorOn());
	}
}
