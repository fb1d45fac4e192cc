/*
 * Refreshes the activity's list after a rescan; RescanResultCallback posts it to the UI thread.
 */
package com.draletro.adjustment;

final class RescanDoneRunnable implements Runnable {

    final RescanResultCallback task;

    RescanDoneRunnable(RescanResultCallback task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.owner.owner.activity.refreshList();
    }
}
