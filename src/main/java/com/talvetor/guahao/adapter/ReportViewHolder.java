/*
 * Holds a report row's title and content text views, plus the adapter that created it.
 */
package com.talvetor.guahao.adapter;

import android.widget.TextView;

final class ReportViewHolder {
    final ReportAdapter owner;

    ReportViewHolder(ReportAdapter owner) {
        this.owner = owner;
    }

    public TextView titleView;
    public TextView contentView;

}
