package com.draletro.adjustment;

final class PluginControllerCallback extends ControlStrategy {

    final BrightnessManager owner;

    PluginControllerCallback(BrightnessManager manager) {
        owner = manager;
    }

    /**
     * available true installs a plugin controller built from the sender; false asks setController
     * to fall back.
     */
    @Override
    public final void applyControl(SettingsKey sender, boolean available) {
        DisplayController pluginController;
        if (available) {
            DialogUtils.doNothing();
            pluginController = new RootDisplayController(sender);
            owner.setController(pluginController);
        } else {
            // A null controller always takes the generic fallback branch of setController.
            owner.setController((DisplayController) null);
            DialogUtils.doNothing();
        }

    }
}
