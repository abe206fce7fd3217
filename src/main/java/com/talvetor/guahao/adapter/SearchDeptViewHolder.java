/*
 * Holds a department result row's name and doctor count views, plus the adapter that created it.
 */
package com.talvetor.guahao.adapter;

import android.widget.TextView;

class SearchDeptViewHolder {
    final SearchDeptAdapter owner;
    SearchDeptViewHolder(SearchDeptAdapter owner){
        this.owner = owner;
    }

    public TextView nameView;


    public TextView valueView;
}
