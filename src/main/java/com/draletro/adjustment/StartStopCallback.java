/*
 * A pair of hooks a caller invokes to start and to stop an operation.
 */
package com.draletro.adjustment;

public interface StartStopCallback {
    void start();
    void stop();
}
