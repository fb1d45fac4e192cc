/*
 * Callback through which settings changes are reported as a key and a new value;
 * LightSensorManager is one implementer.
 */
package com.draletro.adjustment;

public abstract interface SettingsListener {
	public abstract void onSettingChanged(String name, Object value);
}
