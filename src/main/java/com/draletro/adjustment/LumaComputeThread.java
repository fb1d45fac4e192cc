package com.draletro.adjustment;

import android.os.SystemClock;
import android.util.Log;

final class LumaComputeThread extends Thread {

    final PreviewFrameCallback owner;
    private final byte[] frame;


    LumaComputeThread(PreviewFrameCallback callback, byte[] data) {

        super();
        owner = callback;
        frame = data;
    }


    @Override
    public final void run() {
        try {
            // Assumes a YUV frame whose first width*height bytes are the Y plane. A frame of
            // 320x240 averages 76800 bytes.
            final int length = owner.owner.previewWidth * owner.owner.previewHeight;
            double total = 0;
            // average of the luma (Y) plane, which comes first in the frame
            for (int x = 0; x < length; x += 1) {
                // The mask reads the byte as unsigned 0 to 255.
                int cur = frame[x] & 0x000000FF;
                total += cur;
            }

            total = total / length;

            int lum = (int) total;

            owner.owner.lumaResult = new LuxSample(lum, 1, SystemClock.elapsedRealtime());

            // Set after lumaResult is written, so the polling loop returns this sample.
            CameraLumaTask.lastLuma = lum;
        } catch(RuntimeException e) {
            Log.e("GETLUMA", "Logging...", e);
        }
    }
}
