package com.draletro.adjustment;

import android.view.View;

final class ApplyClickListener implements View.OnClickListener {
    final DashboardClickListener parent;

    ApplyClickListener(DashboardClickListener dcl) {
        parent = dcl;
    }

    @Override
    public final void onClick(View view) {
        // The returned array is ignored.
        Dashboard.addCurrentPoint(parent.dashboard);
        // Hides the help panel and then passes the click on to clickListener.
        parent.dashboard.hideHelpPanel();
        parent.dashboard.clickListener.onClick(view);
    }
}
