/*
 * Launches the Tutorial activity from the dashboard.
 */
package com.draletro.adjustment;

import android.content.Intent;
import android.view.View;

import com.draletro.adjustment.tutorials.Tutorial;

final class TutorialClickListener implements View.OnClickListener {
    final Dashboard dashboard;

    TutorialClickListener(Dashboard dshbrd) {
        dashboard = dshbrd;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(dashboard, Tutorial.class);
        // The splash is disabled in settings before the tutorial starts, so the setting changes
        // even if starting the activity fails.
        dashboard.settings.disableSplash();
        dashboard.startActivity(intent);
    }
}
