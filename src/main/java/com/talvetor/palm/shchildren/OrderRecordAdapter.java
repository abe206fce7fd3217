/*
 * A base list adapter that shows caption and value pairs, one row per pair. Subclasses override
 * fillItems and call it first to clear the list. They then append NameValuePair rows built by
 * createPair. The list widget reads these rows back through getCount, getItem and getView.
 */
package com.talvetor.palm.shchildren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.server.entity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for order's detail/personal/patient info
 */
public class OrderRecordAdapter extends BaseAdapter {
    /**
     * Subclasses share this list, and its order is the display order of the rows.
     */
    protected final List<NameValuePair> items = new ArrayList<NameValuePair>();
    private Context context;

    public OrderRecordAdapter(Context context) {
        this.context = context;
    }

    public void fillItems(AppointmentOrder order) {
        items.clear();
    }

    protected NameValuePair createPair(String caption, String content) {
        NameValuePair pair = new NameValuePair();
        pair.setName(caption);
        pair.setValue(content);

        return pair;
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
        // Each row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused when the list offers one, and order_record_item is
        // inflated only when it does not.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_record_item, null);
        }
        // Both texts are set on every call, so a recycled row never keeps text from its earlier
        // position.
        NameValuePair item = items.get(position);
        TextView captionView = (TextView) convertView.findViewById(R.id.caption);
        TextView contentView = (TextView) convertView.findViewById(R.id.content);

        captionView.setText(item.getName());
        contentView.setText(item.getValue());

        return convertView;
    }
}
