/*
 * Checks root access as a background task. doInBackground counts the attempt in retryCount and
 * asks RootTools. onPostExecute stores the answer in rootChecked and hands the same controller
 * back to setController, which installs it or starts another check while fewer than three have
 * run.
 */
package com.draletro.adjustment;

import com.stericson.RootTools.RootTools;

final class RootCheckTask extends BackgroundTask {

    final BrightnessManager owner;
    private final DisplayController controllerToApply;

    RootCheckTask(BrightnessManager manager, DisplayController controller) {
        owner = manager;
        controllerToApply = controller;
    }

    @Override
    protected final Object doInBackground() {
        owner.retryCount++;
        return RootTools.isAccessGiven();
    }

    @Override
    protected final void onPostExecute(Object result) {
        owner.rootChecked = (Boolean) result;
        owner.setController(this.controllerToApply);
    }
}
