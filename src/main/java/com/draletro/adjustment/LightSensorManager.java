/*
 * Holds the light sensor state shared by LightSensorListener and SampleHandler: the raw and
 * smoothed samples, the applied and pending levels, and the peak. It is a lazily created single
 * instance that registers itself on the EventBus. It turns the sensor on or off when the auto mode
 * or poll rate setting changes. getLastReading exposes the last stable lux as a timestamped
 * LuxSample.
 */
package com.draletro.adjustment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public final class LightSensorManager implements SettingsListener {
	/**
	 * Returned by getLastReading while no stable reading exists.
	 */
	private static final LuxSample NO_READING = new LuxSample(-1, 0, 0L);
	private static volatile LightSensorManager instance;
	/**
	 * Static, so each construction replaces the handler the listener posts to.
	 */
	static Handler handler;
	static int MSG_SAMPLE = 0;

	static int MSG_SETTLE = 1;

	Context context;

	private Sensor lightSensor;

	SensorEventListener listener;
	Message message = Message.obtain();

	private volatile boolean manualMode = false;
	int peakLux;
	SensorManager sensorManager;
	AppSettings settings;

	/**
	 * Weight of a new reading in the low-pass filter; 0.1 means each reading moves the smoothed
	 * value a tenth of the way.
	 */
	float smoothing = 0.1F;

	volatile int lastSample = 0;
	volatile float smoothedLux = 0.0F;
	volatile int lastStableLux = -1;
	/**
	 * A level of -1 means none is applied or pending.
	 */
	volatile int targetLux = -1;
	volatile int pendingLux = -1;
	volatile SensorEvent lastEvent;

	private LightSensorManager(Context c) {
		peakLux = -1;
		handler = new SampleHandler(this);
		context = c.getApplicationContext();
		sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		settings = AppSettings.getInstance(context);
		EventBus.getInstance().addListener(this);
	}

	static LightSensorManager getInstance(Context c) {
		if (instance == null) {
			instance = new LightSensorManager(c);
		}
		return instance;
	}

	final void setSensorEnabled(boolean sensorState) {
		if (listener == null) {
			listener = new LightSensorListener(this);
		}

		// Turning the sensor off also clears the pending and applied levels, so the next reading
		// starts a fresh debounce.
		if (!sensorState) {
			sensorManager.unregisterListener(listener);
			pendingLux = -1;
			targetLux = -1;
			lastSample = 0;
		} else if (settings.getEnableState() == 1) {
			lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
			sensorManager.registerListener(listener, lightSensor,
					settings.getPollRate());
		}
	}

	final void resetSample() {
		lastSample = 0;
		// In modes two and zero the last stable value is kept across resets.
		if ((!settings.isModeTwo()) && (!settings.isModeZero())) {
			lastStableLux = -1;
		}
	}

	final void resetPeak() {
		peakLux = -1;
	}

	public final void setManualMode(boolean manualMode) {
		this.manualMode = manualMode;
	}

	public final LuxSample getLastReading() {
		LuxSample reading = NO_READING;
		if (lastStableLux != -1) {
			reading = new LuxSample(lastStableLux, 0,
					SystemClock.elapsedRealtime());
		}
		return reading;
	}

	@Override
	public final void onSettingChanged(String key, Object value) {
		// Modes "2" and "0" enable the sensor; any other mode disables it unless manual mode is
		// set.
		if (key.equals("autoModes")) {
			if ((!((String) value).equals("2"))
					&& (!((String) value).equals("0"))) {
				if (!manualMode)
					setSensorEnabled(false);
			} else
				setSensorEnabled(true);
		} else if (key.equals("pollrate2")) {
			DialogUtils.doNothing();
			// Unregistering and registering again applies the new poll rate.
			setSensorEnabled(false);
			setSensorEnabled(true);
		}
	}
}
