/*
 * Cancel choice of the root warning. It keeps root display mode off in settings and has
 * PluginManager reconnect, which drops any binding. It then unchecks the rootDisp2 checkbox and
 * closes the dialog.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

final class RootDisableClickListener implements DialogInterface.OnClickListener {
    final RootDialogChangeListener parent;
    
    RootDisableClickListener(final RootDialogChangeListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.parent.preferences.settings.setRootDisp2(false);
        PluginManager.getInstance(this.parent.preferences.getApplicationContext()).reconnect();
        ((CheckBoxPreference)this.parent.preferences.findPreference("rootDisp2")).setChecked(false);
        dialogInterface.dismiss();
    }
}
