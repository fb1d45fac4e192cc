/*
 * Reacts to screen and package broadcasts for the CompatibilityCheck service. Screen on reconnects
 * plugins, resets the light sensor peak, stops LuxApp and, in mode three, restarts the
 * auto-brightness service a second later. Screen off enables the brightness controller and starts
 * LuxApp, and a package replacement disables the splash.
 */
package com.draletro.adjustment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

final class ScreenReceiver extends BroadcastReceiver {

    final CompatibilityCheck service;

    ScreenReceiver(CompatibilityCheck service) {
        super();

        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent myIntent) {
        // A null intent is ignored, and other actions fall through every branch.
        if(myIntent != null){
            if (myIntent.getAction().equals(Intent.ACTION_SCREEN_ON)){
                DialogUtils.doNothing();
                DialogUtils.doNothing();

                PluginManager.getInstance(this.service.getApplicationContext()).reconnect();

                LightSensorManager.getInstance(this.service.getApplicationContext()).resetPeak();

                LuxApp.getInstance().stop();

                // The restart's Handler binds to the looper of the thread running onReceive, so
                // ServiceStarter runs on that thread after the delay.
                if (AppSettings.getInstance(this.service.getApplicationContext()).isModeThree()) {
                    // Restart the auto-brightness service after 1 second (1000 ms).
                    new Handler().postDelayed(new ServiceStarter(this), 1000);
                }
            }
            else if (myIntent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                DialogUtils.doNothing();
                BrightnessManager.getInstance(this.service.getApplicationContext()).enableController();

                LuxApp.getInstance().start();
            }
            else if (myIntent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
                AppSettings.getInstance(this.service.getApplicationContext()).disableSplash();
            }
        }
    }
}
