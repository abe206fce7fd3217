/*
 * Keeps the looked-up views of one doctor row so a recycled row is rebound without searching its
 * layout again. The view fields start null and are assigned by the code that inflates the row.
 */
package com.talvetor.guahao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps one doctor row's views, looked up once at inflation.
 */
final class DoctorHolder {
    final DoctorAdapter adapter;
    public TextView nameView;
    public TextView techTitleView;
    public TextView academicTitleView;
    public TextView introView;
    public ImageView avatarView;
    public TextView scheduleFlagView;
    public TextView hospitalView;
    public TextView deptView;

    DoctorHolder(DoctorAdapter adapter) {
        this.adapter = adapter;
    }
}
