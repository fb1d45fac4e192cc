/*
 * Receiver of integer progress values; AnimationStep calls onProgress with its rounded current
 * value on each tick.
 */
package com.draletro.adjustment;

public abstract class ProgressCallback {

	public abstract void onProgress(int value);

}
