/*
 * Button handler that only closes the dialog it was pressed in, whichever button that is; EditLux
 * state is left as it was.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class EditLuxDismissListener implements DialogInterface.OnClickListener {

    final EditLux editLux;

    EditLuxDismissListener(EditLux lux) {
        editLux = lux;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
