/*
 * Logs the camera's error code, then has the owning CameraLumaTask remove its preview window and
 * release the camera.
 */
package com.draletro.adjustment;

import android.hardware.Camera;
import android.util.Log;

final class CameraErrorCallback implements Camera.ErrorCallback {

    final CameraLumaTask owner;


    CameraErrorCallback(CameraLumaTask task) {

        super();

        owner = task;
    }


    @Override
    public final void onError(int error, Camera camera) {
        Log.e("CAMERA", "error: " + error);
        owner.releaseCamera();
    }
}
