/*
 * Handles the app list delivered after the access check: it fills the activity's items from the
 * filtered packages, then hands the list refresh to the UI thread.
 */
package com.draletro.adjustment;

import android.content.pm.PackageInfo;

import java.util.List;

final class AccessResultCallback extends ResultCallback {

    final AccessCheckListener owner;

    AccessResultCallback(AccessCheckListener owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(Object result) {
        // Only packages passing filterInstalled reach the list.
        CompatModeList.fillItems(owner.owner.activity,
                owner.owner.activity.compatStore.filterInstalled((List<PackageInfo>) result));
        // runOnUiThread makes the list refresh run on the UI thread even when onResult is called
        // from another thread.
        owner.owner.activity.runOnUiThread(new DelayedMessageTask(this));
    }
}
