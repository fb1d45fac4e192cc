/*
 * Keeps a row's checkbox and its PackageItem in step. The checkbox tag holds the row position, and
 * the item's checked flag is set from the new state. The row's name and icon are then redrawn, and
 * the action button is updated last.
 */
package com.draletro.adjustment;

import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CompatListCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final CompatModeListCallback host;

    CompatListCheckedChangeListener(CompatModeListCallback host) {
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton chkSelected, boolean isChecked) {
        // The tag must be an Integer set when the row was bound; any other tag makes this cast
        // fail.
        Integer position = (Integer) chkSelected.getTag();
        PackageItem item = host.list.getAppItem(position);
        item.checked = isChecked;

        // The name and icon views are looked up through the checkbox's parent, so the checkbox
        // must sit directly in the row's RelativeLayout.
        RelativeLayout itemLayout = ((RelativeLayout) chkSelected.getParent());
        TextView lblAppName = (TextView) itemLayout.findViewById(ViewIds.appName);
        ImageView imgAppIcon = (ImageView) itemLayout.findViewById(ViewIds.appIcon);

        lblAppName.setText(item.toString());

        try {
            imgAppIcon.setImageDrawable(host.list.getApplicationContext().getPackageManager().getApplicationIcon(item.packageName));
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e("Lux", "Icon not found", ex);
        }

        CompatModeList.updateActionButton(host.list);
    }
}
