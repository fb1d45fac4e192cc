/*
 * Flips an app item's checked flag when its row is clicked, then rebinds that row's ViewHolder,
 * taken from the row view's tag, to show the new state.
 */
package com.draletro.adjustment;

import android.view.View;
import android.widget.AdapterView;

final class CompatItemClickListener implements AdapterView.OnItemClickListener {
    final CompatModeAddDialog dialog;

    CompatItemClickListener(CompatModeAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        //single click = handle checking
        dialog.getAppItem(position).checked = !dialog.getAppItem(position).checked;
        // The tag must already hold a ViewHolder; the cast fails for a row view without one.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        dialog.bindViewHolder(viewHolder, position);
    }
}
