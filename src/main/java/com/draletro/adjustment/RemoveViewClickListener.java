/*
 * Click handler for the button on the tutorial overlay that sits in container.
 */
package com.draletro.adjustment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Turns the feature back on, removes the overlay view and shows the dashboard layout again.
 */
final class RemoveViewClickListener implements View.OnClickListener {

    final Dashboard activity;
    private final FrameLayout container;
    private final RelativeLayout dashboardLayout;

    RemoveViewClickListener(Dashboard owner, FrameLayout frame, RelativeLayout layout) {
        activity = owner;
        container = frame;
        dashboardLayout = layout;
    }

    @Override
    public final void onClick(View view) {
        activity.settings.setEnable(true);
        container.removeView(activity.tutorialView);
        dashboardLayout.setVisibility(View.VISIBLE);
        // The slider is redrawn with the activity's current offset, and auto adjust is reapplied
        // from the saved setting, only after the feature has been enabled and the overlay has been
        // removed.
        activity.updateSlider(activity.getContext(), activity.offset);
        Dashboard.setAutoAdjust(activity, activity.settings.isAutoEnabled());
    }
}
