/*
 * Refreshes the activity's list once AppListLoader has added and sorted the selected packages.
 */
package com.draletro.adjustment;

final class ListRefreshRunnable implements Runnable {

    final AppListLoader task;

    ListRefreshRunnable(AppListLoader task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.refreshList();
    }
}
