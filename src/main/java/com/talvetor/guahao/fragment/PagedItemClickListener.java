/*
 * Forwards item clicks from the paged list view to the fragment's onListItemClick, casting the
 * AdapterView to ListView, so subclasses handle clicks by overriding that one method.
 */
package com.talvetor.guahao.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class PagedItemClickListener implements AdapterView.OnItemClickListener {
    
    final PagedListFragment fragment;
    
    PagedItemClickListener(final PagedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id) {
        fragment.onListItemClick((ListView) adapter, view, position, id);
    }

}
