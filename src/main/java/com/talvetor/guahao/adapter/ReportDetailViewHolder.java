/*
 * Holds a report detail row's title and the layout holding its column lines, plus the adapter that
 * created it.
 */
package com.talvetor.guahao.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ReportDetailViewHolder {
    final ReportDetailAdapter owner;

    ReportDetailViewHolder(ReportDetailAdapter owner) {
        this.owner = owner;
    }

    public TextView titleView;
    public LinearLayout columnLayout;

}
