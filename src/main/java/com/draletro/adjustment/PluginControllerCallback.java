/*
 * Forwards the plugin's availability to BrightnessManager.setController. An available sender is
 * wrapped in a RootDisplayController; an unavailable one passes null, which takes the
 * GenericDisplayController fallback branch.
 */
package com.draletro.adjustment;

final class PluginControllerCallback extends ControlStrategy {

    final BrightnessManager owner;

    PluginControllerCallback(BrightnessManager manager) {
        owner = manager;
    }

    @Override
    public final void applyControl(PluginDisplayBackend sender, boolean available) {
        if (available) {
            DialogUtils.doNothing();
            owner.setController(new RootDisplayController(sender));
        } else {
            owner.setController(null);
            DialogUtils.doNothing();
        }

    }
}
