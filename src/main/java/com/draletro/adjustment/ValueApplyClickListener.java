/*
 * OK/cancel handler for the add-entry dialog. On OK it parses the typed lux value and adds it with
 * the chosen percent to the list for the current page and active group. It then shows a toast with
 * the outcome, refreshes the list and closes the dialog. Any other button only closes it.
 */
package com.draletro.adjustment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class ValueApplyClickListener implements View.OnClickListener {

    /**
     * These one-element arrays are read at click time, so a value written into them after
     * construction is the one used.
     */
    private final int[] luxHolder;
    private final int[] percentHolder;
    final EditLux owner;
    private final EditText input;
    private final Dialog dialog;


    ValueApplyClickListener(EditLux activity, int[] lux, EditText input, int[] percent, Dialog dialog) {

        super();

        owner = activity;
        luxHolder = lux;
        this.input = input;
        percentHolder = percent;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {

        if (v.getId() == ViewIds.okButton) {
            try {
                // Integer.decode also accepts hex and octal, so "0x10" gives 16 and "010" gives 8.
                // Empty or non-numeric text throws NumberFormatException, which keeps the dialog
                // open.
                luxHolder[0] = Integer.decode(input.getText().toString());
                if (!owner.calculator.addPoint(owner.pager.getCurrentItem(), owner.groupIndex, luxHolder[0], percentHolder[0], true)) {
                    DialogUtils.showToast(owner.getApplicationContext(), owner.getString(StringIds.entryNotAdded));
                } else {
                    DialogUtils.showToast(owner.getApplicationContext(), owner.getString(StringIds.entryAdded));
                }
                owner.lists[owner.pager.getCurrentItem()].refresh();
                dialog.dismiss();
            } catch (NumberFormatException e) {
                DialogUtils.showToast(owner.getApplicationContext(), owner.getString(StringIds.invalidNumber));
            }
        } else {
            dialog.dismiss();
        }
    }
}
