/*
 * Receives each temperature step of the KelvinAnimator started by BrightnessManager.startNightFade
 * and applies it to the current controller, skipping steps while the controller is in full-bright
 * state.
 */
package com.draletro.adjustment;

final class KelvinCallback extends ProgressCallback {

    final BrightnessManager owner;

    KelvinCallback(BrightnessManager manager) {
        owner = manager;
    }

    @Override
    public final void onProgress(int kelvin) {
        String msg = "kelvin: " + kelvin;
        DialogUtils.doNothing();
        if (!owner.controller.isFullBright()) {
            DialogUtils.doNothing();
            owner.controller.setTemperature(kelvin);
        }

    }
}
