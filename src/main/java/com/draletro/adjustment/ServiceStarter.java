/*
 * Delayed task posted by ScreenReceiver that starts AutobrightService through the receiver's
 * service application context. Both extras are set to true on the intent, and each run calls
 * startService once.
 */
package com.draletro.adjustment;

import android.content.Intent;

final class ServiceStarter implements Runnable {
    final ScreenReceiver receiver;

    ServiceStarter(ScreenReceiver screenReceiver) {
        receiver = screenReceiver;
    }

    @Override
    public final void run() {
        // Start the auto-brightness service with the widget label and fade extras set.
        this.receiver.service.getApplicationContext().startService(
                new Intent(this.receiver.service.getApplicationContext(), AutobrightService.class)
                        .putExtra("com.draletro.adjustment.autobrightService.adjustWidgetLabel", true)
                        .putExtra("com.draletro.adjustment.autobrightService.fade", true)
        );
    }
}
