/*
 * Base for the list adapters here, leaving getView to subclasses. It keeps the activity, a layout
 * inflater built from it and the item list, and answers count, item and id from that list.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<E> extends BaseAdapter {

    protected Activity activity;
    protected LayoutInflater inflater;
    protected List<E> items;

    public BaseListAdapter(Activity activity, List<E> objects) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = objects;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes whenever the items before it
        // shift.
        return position;
    }

    public List<E> getItems() {
        return items;
    }

    public void setItems(List<E> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is skipped instead of being handed to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    public void replaceItems(List<E> items) {
        this.items = items;
        notifyDataSetChanged();
    }

}
