/*
 * Keeps the latitude field within -90..90 while typing: a whole number beyond that range is
 * replaced by the limit, so 95 becomes 90.
 */
package com.draletro.adjustment;

import android.text.Editable;
import android.text.TextWatcher;

final class LatitudeInputWatcher implements TextWatcher {

    final AutoNightCheckListener parent;

    LatitudeInputWatcher(AutoNightCheckListener owner) {
        parent = owner;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        try {
            // Text that is not a whole number, such as an empty field, a lone minus sign or 45.5,
            // fails to parse and is left as typed. The replacement calls this watcher again, and
            // the new text is then in range.
            int value = Integer.parseInt(editable.toString());
            if (value > 90) {
                editable.replace(0, editable.length(), "90", 0, 2);
            } else if (value < -90) {
                editable.replace(0, editable.length(), "-90", 0, 3);
            }
        } catch (NumberFormatException e) {
        }
    }
}
