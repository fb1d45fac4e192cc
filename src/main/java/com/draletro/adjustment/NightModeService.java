package com.draletro.adjustment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;

/**
 * Works out the next sunrise and sunset for the manual or provider location, stores them and,
 * with automatic night mode, applies the night colour between sunset and sunrise.
 */
public class NightModeService extends Service {
    private AppSettings settings;
    private LocationFallbackListener locationListener = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        settings = AppSettings.getInstance(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each missing coordinate extra falls back to the stored value.
        if (intent.getBooleanExtra("com.draletro.adjustment.manual_location", false)) {
            // A new location from AppSettings.setLatitude or setLongitude
            applyLocationResult(computeForLocation(
                    intent.getDoubleExtra("com.draletro.adjustment.longitude", settings.getLongitude()),
                    intent.getDoubleExtra("com.draletro.adjustment.latitude", settings.getLatitude())));
            // A manual request stops at once and registers no provider listener.
            stopSelf();
        } else {
            // The stored location gives the times at once; with automatic location a provider
            // fix replaces it when it comes, and the service keeps running until then.
            applyLocationResult(computeForLocation(settings.getLongitude(), settings.getLatitude()));
            if (!settings.isAutoLoc()) {
                stopSelf();
            } else if (locationListener == null) {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                locationListener = new LocationFallbackListener(this, locationManager);
                // Zero time and distance limits deliver the first network fix as soon as one
                // comes; without location permission this call throws SecurityException.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            }
        }

        // Don't restart us if we get killed, the alarm set in applyLocationResult starts us again
        return Service.START_NOT_STICKY;
    }

    /**
     * Stores the times, tells the Dashboard and, with night mode on, applies or clears the night
     * colour. The service starts again at the next sunrise or sunset.
     */
    final void applyLocationResult(long[] sunTimes) {
        // Index 0 is the sunrise and index 1 the sunset, as computeForLocation returns them.
        settings.setSunrise(sunTimes[0]);
        settings.setSunset(sunTimes[1]);
        sendBroadcast(new Intent("com.draletro.adjustment.updateSunTimes"));

        if (settings.isNightMode()) {
            BrightnessManager manager = BrightnessManager.getInstance(getApplicationContext());
            if (!settings.isAutoNight()) {
                manager.applyKelvin(settings.getNightAlphaValue());
            } else if (settings.isNightTime()) {
                // Fade in only when the night colour is not on yet
                if (manager.isControllerWarm()) {
                    manager.applyKelvin(settings.getNightAlphaValue());
                } else {
                    manager.startNightFade(settings.getNightAlphaValue(), settings.getNightTrans());
                }
            } else if (manager.isControllerWarm()) {
                manager.clearAdjustments();
            }
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Wakes at whichever event comes first, even while the device sleeps; request code 0 with
        // an equal intent replaces the previous alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, Math.min(sunTimes[0], sunTimes[1]),
                PendingIntent.getService(getApplicationContext(), 0,
                        new Intent(getApplicationContext(), NightModeService.class), 0));
    }

    /**
     * Returns the next sunrise and the next sunset after now, in milliseconds, by the sunrise
     * equation. Longitude is positive east, latitude positive north. Where the sun does not rise
     * or set that day, both fall at solar noon or midnight.
     */
    static long[] computeForLocation(double longitude, double latitude) {
        long now = System.currentTimeMillis();
        // MAX_VALUE means not found yet; the loop keeps the earliest future time of each kind.
        long[] sunTimes = { Long.MAX_VALUE, Long.MAX_VALUE };
        // Julian date of now
        double julianDate = now / 86400000.0 + 2440587.5;
        // Whole days since J2000, shifted by longitude; e.g. longitude 180 adds half a day before
        // rounding.
        long cycle = Math.round(julianDate - 2451545.0009 + longitude / 360.0);
        // The day before to the day after next, so both next events are found
        for (long day = cycle - 1; day <= cycle + 2; day++) {
            // Approximate solar noon, mean anomaly, equation of centre and ecliptic longitude
            double noon = 2451545.0009 - longitude / 360.0 + day;
            // Mean anomaly in degrees, wrapped below 360 before conversion to radians.
            double anomaly = Math.toRadians((357.5291 + 0.98560028 * (noon - 2451545.0)) % 360.0);
            double centre = 1.9148 * Math.sin(anomaly) + 0.0200 * Math.sin(2 * anomaly)
                    + 0.0003 * Math.sin(3 * anomaly);
            double eclipticLongitude = Math.toRadians((Math.toDegrees(anomaly) + 102.9372 + centre + 180.0) % 360.0);
            double transit = noon + 0.0053 * Math.sin(anomaly) - 0.0069 * Math.sin(2 * eclipticLongitude);
            // Declination of the sun and hour angle of sunrise/sunset (-0.83 degrees for refraction
            // and the sun's disc)
            double declination = Math.asin(Math.sin(eclipticLongitude) * Math.sin(Math.toRadians(23.44)));
            double latitudeRad = Math.toRadians(latitude);
            double cosHourAngle = (Math.sin(Math.toRadians(-0.83)) - Math.sin(latitudeRad) * Math.sin(declination))
                    / (Math.cos(latitudeRad) * Math.cos(declination));
            // Clamping keeps acos defined: a value at or below -1 gives 180 degrees and puts both
            // events at midnight, at or above 1 gives 0 and puts both at noon.
            double hourAngle = Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, cosHourAngle))));

            // Degrees over 360 give days, e.g. 90 degrees puts sunrise 6 hours before transit.
            long sunrise = Math.round((transit - hourAngle / 360.0 - 2440587.5) * 86400000.0);
            long sunset = Math.round((transit + hourAngle / 360.0 - 2440587.5) * 86400000.0);
            // Must be strictly after now, so an event in this very millisecond counts as passed.
            if (sunrise > now && sunrise < sunTimes[0]) {
                sunTimes[0] = sunrise;
            }
            if (sunset > now && sunset < sunTimes[1]) {
                sunTimes[1] = sunset;
            }
        }
        return sunTimes;
    }
}
