/*
 * Handles location updates for NightModeService. On the first fix it stores the coordinates, hands
 * the computed result to the service and stops listening. When a location provider is switched off
 * it posts a notification that opens the system location settings. When a provider comes back on
 * it cancels that notification. notificationManager and notification are set only in
 * onProviderDisabled, and onProviderEnabled relies on that.
 */
package com.draletro.adjustment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

final class LocationFallbackListener implements LocationListener {
    Notification notification;
    NotificationManager notificationManager;

    private final LocationManager locationManager;

    final NightModeService service;

    LocationFallbackListener(NightModeService service,
            LocationManager locationManager) {
        this.service = service;
        this.locationManager = locationManager;
    }

    @Override
    public void onLocationChanged(Location location) {
        // setLongitude and setLatitude each start NightModeService. The second call, made after
        // both values are stored, sends the new latitude and longitude together.
        AppSettings.getInstance(service.getApplicationContext()).setLongitude(
            location.getLongitude());
        AppSettings.getInstance(service.getApplicationContext()).setLatitude(
            location.getLatitude());

        service.applyLocationResult(NightModeService.computeForLocation(
            location.getLongitude(), location.getLatitude()));

        // Removing the listener after the first fix makes each registration deliver a single
        // update.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onProviderDisabled(String provider) {
        // The notification uses id 50 so onProviderEnabled can cancel it. FLAG_AUTO_CANCEL removes
        // it once tapped.
        NotificationCompat.Builder builder =
            new NotificationCompat.Builder(service.getApplicationContext());
        builder.setContentTitle(service.getString(
            StringIds.locationDisabledTitle));
        builder.setContentText(service.getString(
            StringIds.locationDisabledText));
        builder.setContentIntent(PendingIntent.getActivity(
                service.getApplicationContext(), 0, new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0));
        builder.setSmallIcon(DrawableIds.notificationIcon);
        builder.setTicker(service.getString(
            StringIds.locationDisabledTicker));
        builder.setWhen(0L);

        notificationManager = (NotificationManager) service.
            getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(50, notification);
    }

    @Override
    public void onProviderEnabled(String provider) {
        // The notification is cancelled only if this listener posted one. Otherwise
        // notificationManager has not been assigned.
        if (notification != null) {
            notificationManager.cancel(50);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
