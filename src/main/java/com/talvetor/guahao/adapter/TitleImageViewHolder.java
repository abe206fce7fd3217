package com.talvetor.guahao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps a row's title, open-booking mark and content views so they are looked up only once.
 */
final class TitleImageViewHolder {
    final HospitalBriefAdapter owner;

    TitleImageViewHolder(HospitalBriefAdapter owner) {
        this.owner = owner;
    }

    public TextView titleView;
    public ImageView openGuahaoMarkView;
    public TextView contentView;

}
