/*
 * Picks the camera for a chosen mode: 0 means front-facing and 1 means back-facing. It scans the
 * device's cameras for the first one facing that way. A match updates the summary and caches both
 * the mode and that camera's index. If there are no cameras, or none face the wanted way, a toast
 * appears and the value is refused.
 */
package com.draletro.adjustment;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.preference.Preference;

final class CameraSelectListener implements
        Preference.OnPreferenceChangeListener {
    final PreferencesDataCollection preferences;

    CameraSelectListener(PreferencesDataCollection settingsdata) {
        this.preferences = settingsdata;
    }

    @SuppressLint("NewApi")
    public final boolean onPreferenceChange(Preference preference,
            final Object newValue) {
        boolean succeed = false;
        int type = Integer.parseInt((String) newValue);
        int cameraCount = 0;
        // From Gingerbread on, the count comes from the Camera API. On earlier versions, the
        // camera feature flag gives a count of one or zero.
        if (DialogUtils.sdkVersion >= Build.VERSION_CODES.GINGERBREAD)
            cameraCount = Camera.getNumberOfCameras();
        else if (preferences.getApplicationContext()
                .getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
            cameraCount = 1;

        // One CameraInfo is reused and refilled for every index.
        CameraInfo camInfo = new CameraInfo();

        if(cameraCount == 0) {
            DialogUtils.showToast(preferences.getApplicationContext(), preferences.getString(StringIds.noCameraFound));
            return succeed;
        }


        // Example: on a device where camera 0 faces back and camera 1 faces front, type 0 stops at
        // index 1 and caches index 1.
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, camInfo);
            if ((camInfo.facing == CameraInfo.CAMERA_FACING_FRONT && type == 0)
                    || (camInfo.facing == CameraInfo.CAMERA_FACING_BACK && type == 1)) {
                preference.setSummary(preferences.getString(StringIds.camModeSummaryFormat,
                        preferences.cammodeSummary(Integer.parseInt((String) newValue))));
                AppSettings.cachedCamModes = type;
                AppSettings.cachedCamIndex = camIdx;
                succeed = true;
                break;
            }
        }
        // Reached when the loop found no match, which includes any type other than 0 or 1.
        if (!succeed)
            DialogUtils.showToast(preferences.getApplicationContext(), preferences.getString(StringIds.cameraUnavailable));
        return succeed;
    }
}
