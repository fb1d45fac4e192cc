/*
 * A Dashboard that also sets up an ad and reports pause and resume to AnalyticsTracker, each after
 * the superclass has handled the event.
 */
package com.draletro.adjustment;

import android.os.Bundle;

import com.device.util.AdDialogHost;
import com.stats.analytics.AnalyticsTracker;

public class ExtraDashboard extends Dashboard {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the dashboard's own setup is already done.
        initAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onResume(this);
    }

    private void initAd() {
        AdDialogHost.initAd(this, 878, 5, "\u7cbe\n\u54c1\n\u6e38\n\u620f", 3, true);
    }

}
