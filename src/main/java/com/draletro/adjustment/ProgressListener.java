package com.draletro.adjustment;

/**
 * Progress callbacks, with setProgress called between onStart and onStop.
 */
public interface ProgressListener {
    void onStart();
    void setProgress(int progress);
    void onStop();
}
