/*
 * Callback contract for delivering one LuxSample, or a pair of them, together with the
 * AdjustmentHost they concern.
 */
package com.draletro.adjustment;

public abstract interface LuxSampleCallback {
	public abstract void onLuxSample(LuxSample luxSample,
			AdjustmentHost adjustmentHost);

	public abstract void onLuxRange(LuxSample luxSample1,
			LuxSample luxSample2, AdjustmentHost adjustmentHost);
}
