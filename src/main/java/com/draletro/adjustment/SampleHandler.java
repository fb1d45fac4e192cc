/*
 * Handles the delayed messages that LightSensorListener posts. MSG_SAMPLE makes the debounced
 * level the applied target and may start AutobrightService with the raw lux. Any other message
 * replays the last sensor event so that smoothing can settle.
 */
package com.draletro.adjustment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SampleHandler extends Handler {
	final LightSensorManager owner;

	SampleHandler(LightSensorManager m) {
		owner = m;
	}

	@Override
	public final void handleMessage(Message m) {

		if (m.what == LightSensorManager.MSG_SAMPLE) {
			owner.targetLux = m.arg1;
			owner.pendingLux = -1;

			// The service is started only when power is not connected and the brightness
			// controller is off; the queue's current sample is set to the same raw lux first.
			if (!LuxApp.isPowerConnected()
					&& !BrightnessManager.getInstance(owner.context)
							.isControllerOn()) {
				Intent serviceIntent = new Intent(owner.context,
						AutobrightService.class);
				AdjustmentQueue scheduler = AdjustmentQueue
						.getInstance(owner.context);

				serviceIntent.putExtra(
						"com.draletro.adjustment.autobrightService.manualSampleLux",
						m.arg2);
				scheduler.setCurrent(new LuxSample(m.arg2, 0));
				owner.context.startService(serviceIntent);
			}
		} else if ((owner.listener != null) && (owner.lastEvent != null)
				&& ((int) owner.lastEvent.values[0] != owner.lastSample)) {
			owner.listener.onSensorChanged(owner.lastEvent);
		}
	}
}
