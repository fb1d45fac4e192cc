/*
 * Keeps the longitude field within -180..180 while typing: a whole number beyond that range is
 * replaced by the limit, so 200 becomes 180.
 */
package com.draletro.adjustment;

import android.text.Editable;
import android.text.TextWatcher;

final class LongitudeInputWatcher implements TextWatcher {

    final AutoNightCheckListener parent;

    LongitudeInputWatcher(AutoNightCheckListener owner) {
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
            // Text that is not a whole number, such as an empty field, a lone minus sign or 90.5,
            // fails to parse and is left as typed. The replacement calls this watcher again, and
            // the new text is then in range.
            int value = Integer.parseInt(editable.toString());
            if (value > 180) {
                editable.replace(0, editable.length(), "180", 0, 3);
            } else if (value < -180) {
                editable.replace(0, editable.length(), "-180", 0, 4);
            }
        } catch (NumberFormatException e) {
        }
    }
}
