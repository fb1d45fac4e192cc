/*
 * Confirm choice of the root warning. It turns root display mode on and has PluginManager
 * reconnect, which binds the first announced plug-in if one is known. It then checks the rootDisp2
 * checkbox and closes the dialog.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

final class RootEnableClickListener implements DialogInterface.OnClickListener {
    final RootDialogChangeListener parent;
    
    RootEnableClickListener(final RootDialogChangeListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // The checkbox is set by hand below because the change listener returned false. setChecked
        // stores the value without going through that listener again.
        this.parent.preferences.settings.setRootDisp2(true);
        PluginManager.getInstance(this.parent.preferences.getApplicationContext()).reconnect();
        ((CheckBoxPreference)this.parent.preferences.findPreference("rootDisp2")).setChecked(true);
        dialogInterface.dismiss();
    }
}
