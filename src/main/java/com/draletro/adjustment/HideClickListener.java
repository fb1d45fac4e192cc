/*
 * Hides the help panel when its hide button is tapped, through the dashboard held by the parent
 * listener.
 */
package com.draletro.adjustment;

import android.view.View;

final class HideClickListener implements View.OnClickListener {
    final DashboardClickListener parent;

    HideClickListener(DashboardClickListener dcl) {
        parent = dcl;
    }

    @Override
    public final void onClick(View view) {
        parent.dashboard.hideHelpPanel();
    }
}
