/*
 * Toggles the checked flag of the tapped row's item, then rebinds that row through the ViewHolder
 * stored as the row view's tag so its widgets show the new state.
 */
package com.draletro.adjustment;

import android.view.View;
import android.widget.AdapterView;

final class CompatListItemClickListener implements AdapterView.OnItemClickListener {

    final CompatModeListCallback host;

    CompatListItemClickListener(CompatModeListCallback host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.list.getAppItem(position).checked = !host.list.getAppItem(position).checked;
        host.list.bindViewHolder((ViewHolder) view.getTag(), position);
    }
}
