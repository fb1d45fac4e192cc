/*
 * Handles light sensor readings for LightSensorManager, whose fields it reads and writes directly.
 * Each reading is either low-pass smoothed or taken raw, then turned into a level with
 * getLuxLevel. A level change is debounced by posting a delayed MSG_SAMPLE to the manager's
 * handler, which SampleHandler then applies. In modes other than two and zero the listener
 * unregisters itself after one accepted reading.
 */
package com.draletro.adjustment;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Message;
import android.util.Log;

final class LightSensorListener implements SensorEventListener {
	final LightSensorManager owner;

	LightSensorListener(LightSensorManager o) {
		owner = o;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE)
			Log.e("LIGHT SENSOR", "Light sensor is unreliable!");
		}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Negative readings are ignored entirely.
		if (event.values[0] >= 0.0F) {
			int level;
			if (owner.settings.isLowpass()) {
				owner.lastEvent = event;
				// Exponential smoothing with factor smoothing: smoothed 100 and a reading of 200
				// give 100 + 100 * 0.1 = 110.
				owner.smoothedLux += (owner.lastEvent.values[0] - owner.smoothedLux)
						* owner.smoothing;
				owner.lastSample = Math.round(owner.smoothedLux);

				// Each event pushes MSG_SETTLE back to 500 ms after the latest one; SampleHandler
				// then replays the last event, so the smoothed value keeps moving toward a steady
				// reading.
				if (owner.settings.isForceFlush()) {
					owner.handler.removeMessages(LightSensorManager.MSG_SETTLE);
					Message m = Message.obtain();
					m.what = LightSensorManager.MSG_SETTLE;
					owner.handler.sendMessageDelayed(m, 500L);
				}
			} else {
				owner.lastSample = (int) event.values[0];
				DialogUtils.doNothing();
			}

			// With ignoreZero, a zero keeps the previous stable value and skips the rest,
			// including the update of lastStableLux.
			if ((owner.lastSample == 0) && (owner.settings.isIgnoreZero())) {
				DialogUtils.doNothing();
				owner.lastSample = (owner.lastStableLux >= 0 ? owner.lastStableLux
						: 0);
			} else {
				// Readings are acted on only while auto adjust is off, and then either in mode
				// two, or in mode zero when the reading beats the recorded peak.
				if ((!Dashboard.autoAdjustEnabled)
						&& (owner.settings.isModeTwo() || (owner.settings
								.isModeZero() && (owner.lastSample > owner.peakLux)))) {
					owner.peakLux = owner.lastSample;
					DialogUtils.doNothing();
					if (owner.lastSample >= 0) {
						if (owner.lastSample == 0) {
							level = 0;
						} else {
							level = DialogUtils.getLuxLevel(owner.lastSample);
						}
						// A level equal to the target cancels any pending change. A new level
						// schedules MSG_SAMPLE after the up or down response delay and replaces
						// any earlier one, while a level equal to the pending one keeps its timer.
						// Example: target 3 and pending 6 with a new level 5 changes nothing, so
						// the timer for 6 stands.
						if (level == owner.targetLux) {
							owner.pendingLux = -1;
							owner.handler
									.removeMessages(LightSensorManager.MSG_SAMPLE);
						} else if (level != owner.pendingLux) {
							if ((level > owner.targetLux)
									&& (level > owner.pendingLux)) {
								owner.handler
										.removeMessages(LightSensorManager.MSG_SAMPLE);
								owner.pendingLux = level;
								owner.message = Message.obtain();
								owner.message.what = LightSensorManager.MSG_SAMPLE;
								owner.message.arg1 = level;
								owner.message.arg2 = owner.lastSample;
								owner.handler
										.sendMessageDelayed(owner.message,
												owner.settings.getResponseUp());
							} else if ((level < owner.targetLux)
									&& (level != owner.pendingLux)) {
								owner.handler
										.removeMessages(LightSensorManager.MSG_SAMPLE);
								owner.pendingLux = level;
								owner.message = Message.obtain();
								owner.message.what = LightSensorManager.MSG_SAMPLE;
								owner.message.arg1 = level;
								owner.message.arg2 = owner.lastSample;
								owner.handler
										.sendMessageDelayed(owner.message,
												owner.settings.getResponseDown());
							}
						}
					}
				}

				// In modes other than two and zero the sensor is unregistered once a reading has
				// been accepted, making the reading one-shot.
				owner.lastStableLux = owner.lastSample;
				if ((!owner.settings.isModeTwo())
						&& (!owner.settings.isModeZero()))
					owner.sensorManager.unregisterListener(owner.listener);
			}
		}
	}
}
