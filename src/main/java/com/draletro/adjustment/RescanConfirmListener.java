/*
 * Starts a rescan. It resets compatStore to defaults and shows the progress dialog. It then loads
 * installed apps through a new InstalledAppsCache and passes the dialog along so the callback can
 * close it.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class RescanConfirmListener implements DialogInterface.OnClickListener {

    final ActionClickListener owner;

    RescanConfirmListener(ActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The reset happens before loading, so the reloaded list is filtered against the reset
        // store.
        owner.activity.compatStore.resetDefaults();
        owner.activity.progressDialog.show();
        InstalledAppsCache cache = new InstalledAppsCache(owner.activity);
        cache.loadInstalledApps(owner.activity.getApplicationContext(),
                new RescanResultCallback(this, dialogInterface));
    }
}
