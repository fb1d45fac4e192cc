package com.draletro.adjustment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Measures scene brightness from one front-camera preview frame. Each instance serves one capture
 * and then releases the camera.
 */
public class CameraLumaTask extends BackgroundTask {

    private WindowManager windowManager;
    private SurfaceView previewSurface;
    private volatile Camera camera;
    /**
     * Returned unchanged, with level -1, when no camera is found or no frame arrives in time.
     */
    volatile LuxSample lumaResult = new LuxSample(-1, 1, 0L);
    private LuxSampleCallback resultListener;
    private AdjustmentHost callbackOwner;
    private AppSettings prefs;

    private volatile boolean pending = false;

    private Camera.PreviewCallback previewCallback;
    private Camera.ErrorCallback errorCallback;

    int previewWidth;
    int previewHeight;
    /**
     * Static, so the shared -1 sentinel is reset before each capture and watched for a frame.
     */
    static volatile int lastLuma;


    @Override
    protected final Object doInBackground() {
        return captureLuma();
    }


    @Override
    protected final void onPostExecute(Object result) {

        LuxSample lastSample = (LuxSample) result;

        // The camera is released before the listener runs, and the owner is cleared afterwards, so
        // the task cannot report twice.
        releaseCamera();

        pending = false;

        resultListener.onLuxSample(lastSample, callbackOwner);
        callbackOwner = null;
    }


    CameraLumaTask(LuxSampleCallback listener, AdjustmentHost parent) {

        previewCallback = new PreviewFrameCallback(this);
        errorCallback = new CameraErrorCallback(this);

        // should only be used for one consecutive capture sequence
        // while the pending flag is set
        pending = true;

        resultListener = listener;
        callbackOwner = parent;

        // callbackOwner is dereferenced here, before the null check below, so a null parent fails
        // with the platform's exception rather than this message.
        prefs = AppSettings.getInstance(callbackOwner.getContext());

        if(callbackOwner == null) {
            throw new NullPointerException("Starting GetLuma with no callback!");
        }

        previewSurface = new SurfaceView(callbackOwner.getContext());
        previewSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        windowManager = (WindowManager) callbackOwner.getContext().getSystemService(Context.WINDOW_SERVICE);

        // get the resolution of the device
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        // A 1x1 window at the screen centre gives the preview a surface. TYPE_SYSTEM_ALERT needs
        // the system alert window permission.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(1, 1, width / 2, height / 2, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSPARENT);

        windowManager.addView(previewSurface, params);
    }


    // Captures the average luma of one camera preview frame
    private LuxSample captureLuma() {

        // Only logs the misuse with a stack trace. The capture still goes ahead.
        if(!pending)
            try {
                throw new Exception();
            } catch(Exception e) {
                Log.e("GetLux", "Running LiteAsyncTask without calling reset()!", e);
            }

        int index = findCameraId();

        // If camera not found, then don't try doing anything with it
        // Return the default luma sample
        if(index == -1) {
            return lumaResult;
        }

        lastLuma = -1;
        
        try {
            // The lock on the class keeps open and release from overlapping between instances.
            synchronized(CameraLumaTask.class) {

                if (DialogUtils.sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
                    camera = Camera.open(index);
                } else { // Has to be one camera for SDKs < 9
                    camera = Camera.open();
                }
            }
        } catch (RuntimeException e) {
            Log.e("GETLUMA", "Logging...", e);
        }

        // If open failed, camera is null and the default sample is returned with no wait.
        if (camera != null) {
            try {
                if (camera != null) {
                    configureCamera(camera);
                    camera.setErrorCallback(errorCallback);
                    camera.setOneShotPreviewCallback(previewCallback);
                    camera.setPreviewDisplay(previewSurface.getHolder());

                    // Reads back the size the driver actually accepted, which may differ from the
                    // size requested.
                    Size size = camera.getParameters().getPreviewSize();
                    if(size != null) {
                        previewWidth = size.width;
                        previewHeight = size.height;
                    }

                    camera.startPreview();
                }
            } catch (IOException e) {
                Log.e("GETLUMA", "Logging...", e);
            } catch (RuntimeException e) {
                Log.e("GETLUMA", "Logging...", e);
            }

            int timeWaited = 0;

            // wait up to 3 seconds for the preview callback to deliver a frame
            while (timeWaited < 3000) {
                try {
                    Thread.sleep(50);

                    if(lastLuma != -1) return lumaResult;

                    timeWaited += 50;
                } catch (InterruptedException e) {
                    Log.e("GETLUMA", "Logging...", e);
                    break;
                }
            }
        }

        return lumaResult;
    }

    private void configureCamera(Camera c) {

        // Configure CAMERA -------------------------------------------------------------------------
        Camera.Parameters params = c.getParameters();
        if (params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_OFF)) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } else {
            Log.w("LUX CAMERA", "CAN'T TURN FLASH OFF, OR DOESN'T EXIST!");
        }

        if (params.getSupportedFocusModes() != null && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        } else {
            Log.w("LUX CAMERA", "INFINITY FOCUS NOT SUPPORTED!");
        }

        params.setJpegQuality(100);
        if (params.getSupportedPictureFormats() != null && params.getSupportedPictureFormats().contains(ImageFormat.JPEG)) {
            params.setPictureFormat(ImageFormat.JPEG);
        } else {
            Log.w("LUX CAMERA", "JPEG FORMAT NOT SUPPORTED!");
        }

        // Linear scan to find the smallest size

        // First we GUARANTEE we get a size inside the list
        Size smallestSize = params.getSupportedPreviewSizes().get(0);

        // Now we scan for the smallest size, by brute force if needed
        long smallestArea = Long.MAX_VALUE;
        for (Size s : params.getSupportedPreviewSizes()) {
            // The product is computed in int before widening to long.
            long size = s.height * s.width;
            if (size < smallestArea) {
                smallestSize = s;
                smallestArea = size;
            }
        }
        // now, we know we have one of the smallest sizes

        params.setPreviewSize(smallestSize.width, smallestSize.height);
        previewWidth = smallestSize.width;
        previewHeight = smallestSize.height;

        // A fixed white balance keeps frame brightness comparable between captures.
        if (params.getSupportedWhiteBalance() != null && params.getSupportedWhiteBalance().contains(Camera.Parameters.WHITE_BALANCE_INCANDESCENT)) {
            params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_INCANDESCENT);
        } else {
            Log.w("LUX CAMERA", "INCAND. WB NOT SUPPORTED!");
        }

        try {
            // If the parameters are rejected, the camera runs on its defaults while previewWidth
            // and previewHeight still hold the requested size.
            c.setParameters(params);
        } catch (RuntimeException e) {
            Log.e("GETLUMA", "Logging...", e);
        }
    }
    
    private int findCameraId() {

        int frontCamera = 0;
        int cameraIndex = prefs.getCamIndex();
        // -2147483647 means pick a camera automatically. Any other stored index is used as it is.
        if (cameraIndex == -2147483647) {
            // auto-retrieve = -(2^31 - 1)
            // we need to find the front facing camera!
            // since SDK version < 9 doesn't support camera choice, we pick the default
            if (DialogUtils.sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
                // only way to get correct index is by traversing camera infos
                int size = Camera.getNumberOfCameras();
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int x = 0; x < size; x++) {
                    Camera.getCameraInfo(x, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        frontCamera = x;
                        // Setting x to size ends the loop at the first front camera.
                        x = size;
                    }
                }
                // falls back to camera 0 when no front facing camera is found
                cameraIndex = frontCamera;
            } else {
                if (callbackOwner.getContext().getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_CAMERA)) {
                    cameraIndex = 0; // use the default camera
                } else {
                    cameraIndex = -1; // no camera: skip camera stuff
                }
            }

            // remember this index for next time use
            if (cameraIndex != -1) prefs.setCamIndex(cameraIndex);
        }

        return cameraIndex;
    }

    final void releaseCamera() {
        synchronized(CameraLumaTask.class) {
            // The preview window is removed once, whether or not a camera was ever held.
            if (previewSurface.getParent() != null) {
                windowManager.removeView(previewSurface);
            }
            if(camera != null) {
                camera.release();
                camera = null;
            }
        }
    }
}
