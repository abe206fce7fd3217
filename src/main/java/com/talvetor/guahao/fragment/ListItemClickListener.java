/*
 * Forwards list item clicks to the fragment's onListItemClick, casting the parent to ListView.
 * BaseListFragment installs it, so subclasses override onListItemClick instead of setting a
 * listener.
 */
package com.talvetor.guahao.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final BaseListFragment fragment;

    ListItemClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onListItemClick((ListView) parent, view, position, id);
    }
}
