/*
 * Takes the one-shot preview frame set up by CameraLumaTask and averages its luma on a new
 * LumaComputeThread rather than on the callback thread.
 */
package com.draletro.adjustment;

import android.hardware.Camera;

final class PreviewFrameCallback implements Camera.PreviewCallback {

    final CameraLumaTask owner;


    PreviewFrameCallback(CameraLumaTask task) {

        super();

        owner = task;
    }


    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {

        (new LumaComputeThread(this, data)).start();
    }
}
