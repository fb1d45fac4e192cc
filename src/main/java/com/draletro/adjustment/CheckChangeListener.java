/*
 * Keeps each application row of the compatibility-mode add dialog in step with its check box. The
 * box's tag gives the item index, the item's checked flag is updated, and the label and icon in
 * the same row are redrawn.
 */
package com.draletro.adjustment;

import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CheckChangeListener implements
        CompoundButton.OnCheckedChangeListener {
    final CompatModeAddDialog dialog;

    CheckChangeListener(CompatModeAddDialog compatmodeadddialog) {
        this.dialog = compatmodeadddialog;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The tag must hold the Integer index set when the row was built.
        Integer appNumber = (Integer) button.getTag();
        PackageItem item = dialog.getAppItem(appNumber.intValue());
        item.checked = isChecked;
        // The label and icon are found through the check box's parent, so the box must sit
        // directly in the row's RelativeLayout.
        RelativeLayout layout = (RelativeLayout) button.getParent();
        TextView textView = (TextView) layout
                .findViewById(ViewIds.appLabel);
        ImageView imageView = (ImageView) layout
                .findViewById(ViewIds.appIcon);
        textView.setText(item.toString());
        try {
            imageView.setImageDrawable(dialog.getApplicationContext().getPackageManager()
                    .getApplicationIcon(item.packageName));
        } catch (PackageManager.NameNotFoundException exception) {
            Log.e("Lux", "Icon not found", exception);
        }
    }
}
