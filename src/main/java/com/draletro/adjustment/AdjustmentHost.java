/*
 * Receives a finished LuxSample and supplies the Context that the sampling tasks build on.
 */
package com.draletro.adjustment;

import android.content.Context;

public interface AdjustmentHost {
    void onResult(LuxSample result);

    Context getContext();
}
