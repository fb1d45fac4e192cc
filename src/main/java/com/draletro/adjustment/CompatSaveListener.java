/*
 * On save, copies every package item's checked flag into a boolean array, returns it with
 * RESULT_OK and closes the dialog.
 */
package com.draletro.adjustment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CompatSaveListener implements View.OnClickListener {
    final CompatModeAddDialog dialog;

    CompatSaveListener(CompatModeAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Each array position matches the same position in packageItems, so the receiver must read
        // the flags in that list's order.
        boolean[] installedApps = new boolean[dialog.packageItems.size()];
        for (int i = 0; i < installedApps.length; ++i) {
            installedApps[i] = dialog.packageItems.get(i).checked;
        }
        Intent data = new Intent();
        data.putExtra("com.draletro.adjustment.compat_installed_result", installedApps);
        dialog.setResult(Activity.RESULT_OK, data);
        dialog.finish();
    }
}
