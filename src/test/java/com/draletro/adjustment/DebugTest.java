/*
 * Exercises the Debug activity under Robolectric against the shared system SensorManager. Shadow
 * light and proximity sensors are added first, the app is started through AppStartTest, and Debug
 * is built and set up. Events pushed through the shadow must then appear in Debug's text views.
 * The second test reads which listener classes are registered at each lifecycle step, showing
 * Debug and the app's light listener taking turns on the sensor.
 */
package com.draletro.adjustment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {

	private final SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	private final Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
	private final Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);

	/**
	 * Collects the simple class name of each listener the shadow manager holds. The list's
	 * toString form, such as "[LightSensorListener]", lets a test assert both which listener is
	 * registered and that it is the only one.
	 */
	private List<String> listeners() {
		List<String> names = new ArrayList<String>();
		for (SensorEventListener l : shadowOf(sm).getListeners()) {
			names.add(l.getClass().getSimpleName());
		}
		return names;
	}

	/** Live light and proximity readings, fed through the sensor shadow, are shown as they come. */
	@Test
	public void showsLiveLightAndProximityReadings() throws Exception {
		shadowOf(sm).addSensor(light);
		shadowOf(sm).addSensor(proximity);
		AppStartTest.start();
		Debug debug = Robolectric.buildActivity(Debug.class).setup().get();

		// Passing the sensor delivers the event only to listeners registered for that sensor. The
		// float 42f prints as "42.0", so the expected label holds Float's own string form.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] { 42f }).build(), light);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] { 5f }).build(), proximity);
		assertEquals("Light: 42.0", ((TextView) debug.findViewById(ViewIds.T)).getText().toString());
		assertEquals("Proximity: 5.0", ((TextView) debug.findViewById(ViewIds.ao)).getText().toString());
	}

	/** While the screen is open the app's own light sampling stops; leaving it hands the sensor back. */
	@Test
	public void pausesTheAppSensorWhileOpenAndResumesAfter() throws Exception {
		shadowOf(sm).addSensor(light);
		AppStartTest.start("enable", true, "autoModes", "0");
		assertEquals("[LightSensorListener]", listeners().toString());

		ActivityController<Debug> debug = Robolectric.buildActivity(Debug.class).setup();
		// A single name here means the app's light listener is gone, not merely joined by Debug's
		// listener.
		assertEquals("[SensorReadingListener]", listeners().toString());

		debug.pause();
		assertEquals("[LightSensorListener]", listeners().toString());
		debug.resume();
		assertEquals("[SensorReadingListener]", listeners().toString());
	}
}
