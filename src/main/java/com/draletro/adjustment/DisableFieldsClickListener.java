/*
 * OK button of the auto-location warning: it greys out both coordinate fields so they cannot be
 * edited while auto location is chosen. Their text stays, and SaveLocationClickListener still
 * saves it if both values parse.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;
import android.widget.EditText;

final class DisableFieldsClickListener implements DialogInterface.OnClickListener {

    final ModeChangeListener parent;
    private final EditText latitudeField;
    private final EditText longitudeField;

    DisableFieldsClickListener(ModeChangeListener owner, EditText latitude, EditText longitude) {
        parent = owner;
        latitudeField = latitude;
        longitudeField = longitude;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        latitudeField.setEnabled(false);
        longitudeField.setEnabled(false);
    }
}
