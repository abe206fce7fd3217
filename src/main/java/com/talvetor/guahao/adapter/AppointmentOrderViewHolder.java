/*
 * Holds the views of one order row so they are looked up once and reused on every rebind. The view
 * fields are public and stay null until whoever inflates the row assigns them. The adapter
 * reference is fixed at construction.
 */
package com.talvetor.guahao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one order row's views, filled in once at inflation.
 */
final class AppointmentOrderViewHolder {
    final AppointmentOrderAdapter adapter;
    public TextView feeView;
    public TextView takeTimeView;
    public TextView clinicTimeView;
    public TextView statusView;
    public TextView timeView;
    public TextView hospView;
    public TextView deptView;
    public TextView takePeopleView;
    public TextView academicTitleView;
    public TextView techTitleView;
    public TextView nameView;
    public TextView commentView;
    public ImageView avatarView;

    AppointmentOrderViewHolder(AppointmentOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
