/*
 * Lists help items by title, one text view per row. A new row is inflated from help_item, and its
 * text1 view is kept in a HelpHolder set as the tag. A recycled row gets the holder back from its
 * tag, and each call sets only the title text.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.HelpItem;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class HelpAdapter extends BaseListAdapter<HelpItem> {
    public HelpAdapter(Activity activity, List<HelpItem> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final HelpItem data = items.get(position);
        HelpHolder holder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.help_item, null);
            holder = new HelpHolder(this);
            holder.titleView = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            holder = (HelpHolder) view.getTag();
        }

        holder.titleView.setText(data.getTitle());
        return view;
    }
}
