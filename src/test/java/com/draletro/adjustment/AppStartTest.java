/*
 * Robolectric tests of the app's start-up. Each test calls start with alternating preference keys
 * and values. start resets the static state an earlier test left, undoes the alarms, services,
 * sensor listeners and notifications of the host's own start, stores the preferences and runs
 * LuxApp.onCreate again. The tests then check which repeating alarms, sensor listeners,
 * notifications, broadcasts, started services and system settings the start produced. Static
 * fields are reset by reflection, so renaming one in the app makes start throw
 * NoSuchFieldException before any assertion.
 */
package com.draletro.adjustment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Forgets the app's singletons and caches an earlier test left in this class loader, stores the
	 * given preferences and starts LuxApp again, as a fresh process would.
	 */
	public static LuxApp start(Object... prefs) throws Exception {
		// Clears the static field named instance in every listed class; a singleton class not
		// listed here keeps its object from the earlier test.
		for (Class<?> c : new Class<?>[] { AppSettings.class, BrightnessManager.class, LightSensorManager.class,
				PluginManager.class, AdjustmentQueue.class, BrightnessCalculator.class, EventBus.class, AppExclusionList.class })
			put(c, "instance", null);
		for (String f : new String[] { "autoBrightnessScheduler", "compatibilityScheduler" })
			put(SchedulerProvider.class, f, null);
		for (String f : new String[] { "primaryIntent", "secondaryIntent", "cachedViews", "labelText" })
			put(Widget.class, f, null);
		for (String f : new String[] { "savedLuma", "savedNightLuma" })
			put(LuxLumaList.class, f, -1);
		put(CompatibilityCheck.class, "lastPackage", null);
		put(CompatibilityCheck.class, "overlayActive", false);
		put(BrightnessManager.class, "lastBrightness", 2.0F);
		put(AutobrightService.class, "lastBrightness", 2.0F);
		put(AdjustmentQueue.class, "busy", false);
		put(AdjustmentQueue.class, "queueSize", 0);
		put(AdjustmentQueue.class, "queueIndex", 1);
		put(AdjustmentQueue.class, "queue", new AdjustmentHost[4]);
		// Resets every AppSettings field whose name starts with "cached". Float fields get
		// Integer.MIN_VALUE as a float, cachedEnable gets -2, and all others get Integer.MIN_VALUE
		// + 1. The float test comes first, and every non-float cached field must accept an int, or
		// set throws.
		for (Field f : AppSettings.class.getDeclaredFields())
			if (f.getName().startsWith("cached"))
				put(AppSettings.class, f.getName(), f.getType() == float.class ? (Object) (float) Integer.MIN_VALUE
						: (Object) (f.getName().equals("cachedEnable") ? -2 : Integer.MIN_VALUE + 1));
		LuxApp.powerConnected = false;
		Dashboard.autoAdjustEnabled = false;
		Dashboard.panelHeight = -1;
		LuxApp app = (LuxApp) RuntimeEnvironment.getApplication();
		// the host's own LuxApp.onCreate ran on the previous test's singletons: undo what it did
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Cancels each alarm by its own PendingIntent, so every alarm scheduled so far is removed,
		// whatever service it targets.
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
			am.cancel(a.operation);
		shadowOf(app).clearStartedServices();
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		for (android.hardware.SensorEventListener l : shadowOf(sm).getListeners())
			sm.unregisterListener(l);
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// clear and the puts below go into one edit, so the earlier test's preferences are gone
		// once commit runs.
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit().clear();
		// prefs alternate key and value; e.g. ("autoModes", "1") stores a string and
		// ("nightAlphaValues", 3400) stores an int. An odd count throws
		// ArrayIndexOutOfBoundsException, and a value of any other type fails the String cast.
		for (int i = 0; i < prefs.length; i += 2) {
			if (prefs[i + 1] instanceof Boolean) e.putBoolean((String) prefs[i], (Boolean) prefs[i + 1]);
			else if (prefs[i + 1] instanceof Integer) e.putInt((String) prefs[i], (Integer) prefs[i + 1]);
			else if (prefs[i + 1] instanceof Float) e.putFloat((String) prefs[i], (Float) prefs[i + 1]);
			else if (prefs[i + 1] instanceof Long) e.putLong((String) prefs[i], (Long) prefs[i + 1]);
			else e.putString((String) prefs[i], (String) prefs[i + 1]);
		}
		// commit writes before returning, so onCreate below reads the new values.
		e.commit();
		app.onCreate();
		return app;
	}

	/**
	 * Sets a static field, private ones included; f.set with a null target throws for an instance
	 * field, and also for a value of the wrong type.
	 */
	static void put(Class<?> c, String name, Object v) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, v);
	}

	static ShadowAlarmManager alarms(Context c) {
		return shadowOf((AlarmManager) c.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Returns the repeat interval of the first alarm whose PendingIntent starts the given class,
	 * or -1 when none does; e.g. "autoPeriods" "30" gives 30000 for AutobrightService.
	 */
	static long interval(Context c, Class<?> service) {
		for (ShadowAlarmManager.ScheduledAlarm a : alarms(c).getScheduledAlarms())
			if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(service.getName()))
				return a.interval;
		return -1;
	}

	/**
	 * Adds a light sensor to the shadow SensorManager; tests call it before start so the start
	 * finds the sensor.
	 */
	static SensorManager addLightSensor(Context c) {
		SensorManager sm = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
		return sm;
	}

	@Test
	public void enabledPeriodicModeSchedulesChecksAndAppliesSavedState() throws Exception {
		// Setting mode 1 before start lets the test check that the start remembers the system
		// setting (isSysAuto) and switches it to 0.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "screen_brightness_mode", 1);
		// root plug-ins on, none stored yet: nothing to bind, the start goes on
		LuxApp app = start("enable", true, "autoModes", "1", "autoPeriods", "30", "nightMode", true, "auto_night", true,
				"rootDisp2", true);

		assertEquals(30000, interval(app, AutobrightService.class));
		assertEquals(2000, interval(app, CompatibilityCheck.class));
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.draletro.adjustment.Widget.adjustLabel".equals(i.getAction())));
		assertEquals(NightModeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// the system's own auto brightness is remembered, then turned off while the app adjusts
		assertTrue(AppSettings.getInstance(app).isSysAuto());
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), "screen_brightness_mode"));
		// turned off, the app gives the system its own auto brightness back
		AppSettings.getInstance(app).setEnable(false);
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), "screen_brightness_mode"));
	}

	@Test
	public void sensorModeListensAndManualNightTintsOverlay() throws Exception {
		SensorManager sm = addLightSensor(RuntimeEnvironment.getApplication());
		LuxApp app = start("enable", true, "autoModes", "2", "nightMode", true, "nightAlphaValues", 3400);

		// Mode "2" registers the light-sensor listener and sets no AutobrightService alarm, which
		// interval reports as -1.
		assertTrue(shadowOf(sm).hasListener(LightSensorManager.getInstance(app).listener));
		assertEquals(-1, interval(app, AutobrightService.class));
		// Night mode without auto_night warms the controller at once, shown by a visible
		// OverlayDialog as the latest dialog.
		assertTrue(BrightnessManager.getInstance(app).isControllerWarm());
		Dialog overlay = ShadowDialog.getLatestDialog();
		assertTrue(overlay instanceof OverlayDialog && overlay.isShowing());
		// 3400 K: red 90, green 32 (GenericDisplayController.setTemperature)
		assertEquals(Color.rgb(90, 32, 0) & 0xFFFFFF, ((ColorDrawable) overlay.getWindow().getDecorView().getBackground()).getColor() & 0xFFFFFF);
	}

	@Test
	public void disabledAppStartsNothing() throws Exception {
		SensorManager sm = addLightSensor(RuntimeEnvironment.getApplication());
		LuxApp app = start("enable", false, "autoModes", "1", "nightMode", true);

		// With "enable" false, the same mode and night settings as the first test start nothing.
		assertTrue(alarms(app).getScheduledAlarms().isEmpty());
		assertTrue(shadowOf(sm).getListeners().isEmpty());
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
