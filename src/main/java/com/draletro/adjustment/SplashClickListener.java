/*
 * Routes clicks on the splash screen by view id: 0 opens Tutorial, 1 opens Wizard and 2 opens
 * Dashboard; any other id does nothing. Only the Dashboard route also finishes the splash screen.
 */
package com.draletro.adjustment;

import android.content.Intent;
import android.view.View;

import com.draletro.adjustment.tutorials.Tutorial;
import com.draletro.adjustment.wizards.Wizard;

final class SplashClickListener implements View.OnClickListener {
    final Splash splash;

    SplashClickListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == 0) {
            Intent tutorialIntent = new Intent(splash, Tutorial.class);
            splash.startActivity(tutorialIntent);
        } else if (view.getId() == 1) {
            Intent wizardAct = new Intent(splash, Wizard.class);
            splash.startActivity(wizardAct);
        } else if (view.getId() == 2) {
            Intent dashboardIntent = new Intent(splash, Dashboard.class);
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings a running Dashboard forward instead of
            // stacking a new one.
            dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            splash.startActivity(dashboardIntent);
            splash.finish();
        }
    }
}
