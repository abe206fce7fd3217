/*
 * Holds a hospital row's name text and selection mark image, plus the adapter that created it.
 */
package com.talvetor.guahao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class HospitalViewHolder {
    final HospitalAdapter owner;

    public HospitalViewHolder(HospitalAdapter owner) {
        this.owner = owner;
    }

    public TextView nameView;
    public ImageView markView;

}
