/*
 * Opens the dashboard from the final tutorial page, then finishes the hosting activity so the
 * tutorial is closed.
 */
package com.draletro.adjustment.tutorials;

import android.content.Intent;
import android.view.View;

import com.draletro.adjustment.Dashboard;

final class OpenDashboardListener implements View.OnClickListener {

    final FinalPageFragment fragment;

    OpenDashboardListener(FinalPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),
                Dashboard.class);
        fragment.startActivity(intent);
        // finish() removes the tutorial from the back stack, so back from the dashboard does not
        // return here; the fragment must still be attached for getActivity to be non-null.
        fragment.getActivity().finish();
    }

}
