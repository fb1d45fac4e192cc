package com.draletro.adjustment;

import android.content.DialogInterface;

/**
 * Reloads the app list only if the running apps can be read (compatStore.canReadRunningApps); otherwise shows
 * an access denied toast.
 */
final class AccessCheckListener implements DialogInterface.OnClickListener {

    final ActionClickListener owner;

    AccessCheckListener(ActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (!owner.activity.compatStore.canReadRunningApps()) {
            DialogUtils.showToast(owner.activity.getApplicationContext(),
                    owner.activity.getString(StringIds.accessDenied));
        } else {
            // Progress shows before the async load; the result callback chain must dismiss it.
            owner.activity.progressDialog.show();
            CompatModeList.compatLoader.loadInstalledApps(owner.activity.getApplicationContext(),
                    new AccessResultCallback(this));
        }
        // The dialog closes in both branches while any load goes on in the background.
        dialogInterface.dismiss();
    }
}
