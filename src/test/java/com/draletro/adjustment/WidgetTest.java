/*
 * Drives the home-screen widget as a launcher would. place() starts the app and creates one widget
 * whose id tap() then uses, so place() must run first. What the widget last pushed is read from
 * Widget's static cachedViews field by reflection. It is inflated into a throwaway FrameLayout to
 * read the label, or parcelled to measure its size. Broadcasts are followed by
 * PreferencesTest.idle, so receivers have run before the label is read.
 */
package com.draletro.adjustment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The home screen widget: its label and its two tap targets, as a launcher shows and taps them.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	private final android.app.Application app = RuntimeEnvironment.getApplication();
	private int id;

	/** Starts the app with these preferences, forgetting the widget's pending intents, and places one widget. */
	private void place(Object... prefs) throws Exception {
		AppStartTest.start(prefs);
		id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget.class, LayoutIds.WIDGET_LAYOUT);
	}

	private void tap(int view) {
		shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(view).performClick();
	}

	/** The views the widget last pushed (by provider name, which the host's widget shadow does not replay). */
	private static RemoteViews views() throws Exception {
		// getDeclaredField throws if the field is missing; get(null) works because cachedViews is
		// static.
		Field f = Widget.class.getDeclaredField("cachedViews");
		f.setAccessible(true);
		return (RemoteViews) f.get(null);
	}

	private static int pushedSize() throws Exception {
		Parcel p = Parcel.obtain();
		views().writeToParcel(p, 0);
		// dataSize is the parcelled byte count, used to show that repeated pushes do not make the
		// views grow.
		return p.dataSize();
	}

	private String label() throws Exception {
		View v = views().apply(app, new FrameLayout(app));
		return ((TextView) v.findViewById(ViewIds.WIDGET_LABEL)).getText().toString();
	}

	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		PreferencesTest.idle();
	}

	@Test
	public void labelTapUpdatesBrightnessAndIconOpensDashboard() throws Exception {
		Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(light);
		place("enable", true, "autoModes", "3", "brightness", 0.43f);
		broadcast("com.draletro.adjustment.Widget.adjustLabel");
		// The stored brightness 0.43 is shown as a whole percentage: "43%".
		assertEquals("43%", label());

		tap(ViewIds.WIDGET_ICON);
		assertEquals(Dashboard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		tap(ViewIds.WIDGET_LABEL);
		Intent update = shadowOf(app).getNextStartedService();
		// The label tap starts Widget.Update. Running it must start AutobrightService with the
		// adjustWidgetLabel extra set, and that service is then run in turn.
		Robolectric.buildService(Widget.Update.class, update).create().startCommand(0, 1);
		Intent sample = shadowOf(app).getNextStartedService();
		assertTrue(sample.getBooleanExtra("com.draletro.adjustment.autobrightService.adjustWidgetLabel", false));
		Robolectric.buildService(AutobrightService.class, sample).create().startCommand(0, 1);
		// the service samples the light sensor on its own thread
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] { 10000f }).build());
		// Polls up to 50 times at 100 ms, about 5 s in all, until the label moves off "43%",
		// because the new value comes from the service's own thread.
		for (int i = 0; i < 50 && label().equals("43%"); i++) {
			Thread.sleep(100);
			PreferencesTest.idle();
		}
		// The label must equal the restore brightness rounded to a whole percent, and that percent
		// must differ from 43, so the 10000 lux reading really changed it.
		int percent = Math.round(BrightnessManager.getRestoreBrightness(app) * 100);
		assertNotEquals(43, percent);
		assertEquals(percent + "%", label());
	}

	@Test
	public void labelStatesAndTapTargetSetting() throws Exception {
		place("enable", true, "autoModes", "2", "ac", true);
		broadcast("com.draletro.adjustment.Widget.adjustLabel");
		assertEquals("Auto", label());
		broadcast(Intent.ACTION_POWER_CONNECTED);
		// With "ac" true, plugging in changes the label from "Auto" to "USB"; after unplugging and
		// disabling, it reads "Off".
		assertEquals("USB", label());
		broadcast(Intent.ACTION_POWER_DISCONNECTED);
		AppSettings.getInstance(app).setEnable(false);
		PreferencesTest.idle();
		assertEquals("Off", label());
		// each push carries the label once, however many came before it
		int size = pushedSize();
		for (int i = 0; i < 10; i++) broadcast("com.draletro.adjustment.Widget.adjustLabel");
		// Ten more label broadcasts must leave the parcelled size exactly as it was.
		assertEquals(size, pushedSize());

		// the General setting makes a label tap open the Dashboard, and back
		PreferencesGeneral general = Robolectric.buildActivity(PreferencesGeneral.class).setup().get();
		// Each tap on the "widget" preference toggles it. The first makes a label tap open
		// Dashboard, and the second makes it start Widget.Update again.
		PreferencesTest.tap(general, "widget");
		PreferencesTest.idle();
		tap(ViewIds.WIDGET_LABEL);
		assertEquals(Dashboard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		PreferencesTest.tap(general, "widget");
		PreferencesTest.idle();
		tap(ViewIds.WIDGET_LABEL);
		assertEquals(Widget.Update.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
