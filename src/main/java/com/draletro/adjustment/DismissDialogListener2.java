package com.draletro.adjustment;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final Preferences preferences;
    
    DismissDialogListener2(final Preferences preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
