/*
 * Edit-entry handler. On OK it replaces an existing LuxProfile in the list for the current page
 * and active group with the typed lux and the chosen percent, and keeps the old entry if the new
 * one is refused. Any other button only closes the dialog.
 */
package com.draletro.adjustment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class ValueApplyWithItemClickListener implements View.OnClickListener {

    /**
     * The entry being edited; its lux and offset are what get put back if the new value is
     * refused.
     */
    private final LuxProfile item;
    private final int[] luxHolder;
    private final int[] percentHolder;
    final EditLux owner;
    private final EditText input;
    private final Dialog dialog;


    ValueApplyWithItemClickListener(EditLux activity, int[] lux, EditText input, LuxProfile item, int[] percent,
                        Dialog dialog) {

        super();

        owner = activity;
        luxHolder = lux;
        this.input = input;
        this.item = item;
        percentHolder = percent;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {

        if (v.getId() == ViewIds.okButton) {
            try {
                // Parsing happens before the removal, so bad input throws NumberFormatException
                // and leaves the list untouched with the dialog still open.
                luxHolder[0] = Integer.decode(input.getText().toString());
                // The old entry is removed before the add is tried. If the add then fails, the old
                // entry is put back.
                owner.calculator.removePoint(owner.pager.getCurrentItem(), owner.groupIndex, item);
                if (!owner.calculator.addPoint(owner.pager.getCurrentItem(), owner.groupIndex, luxHolder[0], percentHolder[0], true)) {
                    owner.calculator.addPoint(owner.pager.getCurrentItem(), owner.groupIndex, item.getLux(), item.getOffset(), true);
                    DialogUtils.showToast(owner.getApplicationContext(), owner.getString(StringIds.entryNotAdded));
                } else {
                    DialogUtils.showToast(owner.getApplicationContext(), owner.getString(StringIds.entryAdded));
                }
                // The list is refreshed after either outcome, and the dialog closes even when the
                // new entry was refused.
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
