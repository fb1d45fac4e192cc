/*
 * Opens the EditLux activity from the help panel's edit button, using the dashboard held by the
 * parent DashboardClickListener as the launching context.
 */
package com.draletro.adjustment;

import android.content.Intent;
import android.view.View;

final class EditLuxClickListener implements View.OnClickListener {
    final DashboardClickListener parent;

    EditLuxClickListener(DashboardClickListener dcl) {
        parent = dcl;
    }

    @Override
    public final void onClick(View view) {
        Intent editLux = new Intent(parent.dashboard, EditLux.class);
        parent.dashboard.startActivity(editLux);
    }
}
