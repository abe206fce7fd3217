/*
 * Holds a hospital result row's name and doctor count views, plus the adapter that created it.
 */
package com.talvetor.guahao.adapter;

import android.widget.TextView;

class SearchHospViewHolder {
    final SearchHospAdapter owner;

    SearchHospViewHolder(SearchHospAdapter owner) {
        this.owner = owner;
    }

    public TextView nameView;

    public TextView valueView;
}
