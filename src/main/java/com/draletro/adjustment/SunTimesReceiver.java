package com.draletro.adjustment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the new sun times from NightModeService and shows them while the night panel is open.
 */
final class SunTimesReceiver extends BroadcastReceiver {

    final Dashboard dashboard;

    SunTimesReceiver(Dashboard dashboard) {
        super();

        this.dashboard = dashboard;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while the night panel is hidden are dropped, not kept for later.
        if (dashboard.nightPanelShown) {
            Dashboard.updateSunTimes(dashboard);
        }
    }
}
