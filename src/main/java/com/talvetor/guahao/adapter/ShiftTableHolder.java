/*
 * Caches the four text views of a shift row, so ShiftTableAdapter refills recycled rows without
 * new lookups.
 */
package com.talvetor.guahao.adapter;

import android.widget.TextView;

final class ShiftTableHolder {
    final ShiftTableAdapter adapter;
    public TextView timeView;
    public TextView clinicTypeView;
    public TextView priceView;
    public TextView statusView;

    ShiftTableHolder(ShiftTableAdapter adapter) {
        this.adapter = adapter;
    }
}
