/*
 * Confirm handler that imports the list for the current page and active group through the
 * calculator, refreshes that page's fragment on success, shows a toast either way and closes the
 * dialog.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class ImportConfirmClickListener implements DialogInterface.OnClickListener {

    final EditLux owner;


    ImportConfirmClickListener(EditLux activity) {

        super();

        owner = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {

        if (owner.calculator.importList(owner.pager.getCurrentItem(), owner.groupIndex)) {
            // lists is indexed by pager position, the same way LuxPagerAdapter stores the
            // fragments.
            owner.lists[owner.pager.getCurrentItem()].refresh();
            DialogUtils.showToast(owner.getApplicationContext(), owner.getString(StringIds.listImported));
        } else {
            DialogUtils.showToast(owner.getApplicationContext(), owner.getString(StringIds.operationFailed));
        }
        dialog.dismiss();
    }
}
