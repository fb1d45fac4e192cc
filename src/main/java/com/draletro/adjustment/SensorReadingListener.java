/*
 * Updates two labels on the Debug screen with raw sensor output. Light events write values[0], the
 * illuminance in lux, to the lux label; proximity events write values[0], the distance in
 * centimetres, to the proximity label; each reading follows its localized sensor name. Other
 * sensor types and accuracy changes are ignored.
 */
package com.draletro.adjustment;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.widget.TextView;

final class SensorReadingListener implements SensorEventListener {

    final Debug owner;
    private final TextView luxView;
    private final TextView proximityView;

    SensorReadingListener(Debug debug, TextView luxText, TextView proximityText) {
        owner = debug;
        luxView = luxText;
        proximityView = proximityText;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            luxView.setText((new StringBuilder(String.valueOf(owner
                    .getString(R.string.light_sensor)))).append(": ")
                    .append(event.values[0]).toString());
        } else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            proximityView.setText((new StringBuilder(String.valueOf(owner
                    .getString(R.string.proximity_sensor)))).append(": ")
                    .append(event.values[0]).toString());
        }
    }
}
