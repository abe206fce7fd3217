/*
 * Holds a city row's name text and its navigation button, plus the adapter that created it.
 */
package com.talvetor.guahao.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class CityNavViewHolder {
    final CityNavAdapter owner;

    CityNavViewHolder(CityNavAdapter owner) {
        this.owner = owner;
    }

    public TextView nameView;

    public ImageButton navButton;
}
