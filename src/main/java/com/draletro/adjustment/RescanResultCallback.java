/*
 * Receives the rescanned app list and fills the activity's items with the filtered packages. It
 * then posts a list refresh to the UI thread and closes the confirmation dialog it was given.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import java.util.List;

final class RescanResultCallback extends ResultCallback {

    final RescanConfirmListener owner;

    /**
     * The confirmation dialog stays open while loading and is closed only once the result arrives.
     */
    private final DialogInterface dialogInterface;

    RescanResultCallback(RescanConfirmListener owner, DialogInterface dialogInterface) {
        this.owner = owner;
        this.dialogInterface = dialogInterface;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(Object result) {
        // Only packages passing filterInstalled reach the list.
        CompatModeList.fillItems(owner.owner.activity,
                owner.owner.activity.compatStore.filterInstalled((List<PackageInfo>) result));
        owner.owner.activity.runOnUiThread(new RescanDoneRunnable(this));
        // Dismissal comes after the refresh is posted, so the dialog stays up until the data is in
        // place.
        dialogInterface.dismiss();
    }
}
