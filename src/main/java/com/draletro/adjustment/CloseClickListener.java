/*
 * Hides the help panel when the full-width close button laid over the dashboard is tapped; the
 * view argument is ignored.
 */
package com.draletro.adjustment;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final DashboardClickListener parent;

    CloseClickListener(DashboardClickListener dcl) {
        parent = dcl;
    }

    @Override
    public final void onClick(View view) {
        parent.dashboard.hideHelpPanel();
    }
}
