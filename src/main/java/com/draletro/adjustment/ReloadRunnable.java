/*
 * Reattaches the activity's adapter to its list, then dismisses the progress dialog shown while
 * loading.
 */
package com.draletro.adjustment;

final class ReloadRunnable implements Runnable {

    final CompatModeListCallback host;

    ReloadRunnable(CompatModeListCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.list.setListAdapter(host.list.adapter);
        host.list.progressDialog.dismiss();
    }
}
