/*
 * Caches the label view of one NameValues row, along with the adapter that created it.
 */
package com.talvetor.guahao.adapter;

import android.widget.TextView;

final class NameValuesHolder {
    final NameValuesAdapter adapter;
    public TextView labelView;

    NameValuesHolder(NameValuesAdapter adapter) {
        this.adapter = adapter;
    }
}
