package com.talvetor.guahao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps a row's title, avatar and content views so they are looked up only once.
 */
final class TitleImageViewHolder {
    final HospitalAdapter2 owner;

    TitleImageViewHolder(HospitalAdapter2 owner) {
        this.owner = owner;
    }

    public TextView titleView;
    public ImageView avatarView;
    public TextView contentView;

}
