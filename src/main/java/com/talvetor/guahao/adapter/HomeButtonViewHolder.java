/*
 * Holds the label view of one home button, plus the adapter that created it.
 */
package com.talvetor.guahao.adapter;

import android.widget.TextView;

class HomeButtonViewHolder {
    public TextView label;
    final HomeButtonAdapter owner;
    HomeButtonViewHolder(HomeButtonAdapter owner){
        this.owner = owner;
    }
}
