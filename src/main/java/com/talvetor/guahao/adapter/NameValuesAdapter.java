/*
 * Shows NameValues items by their name in dropdown-style rows. A new row is inflated and its text1
 * view cached in a NameValuesHolder set as the tag, and a recycled row gets the holder back from
 * its tag. Each call sets only the label text.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.NameValues;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class NameValuesAdapter extends
        BaseListAdapter<NameValues> {
    public NameValuesAdapter(Activity activity, List<NameValues> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        NameValuesHolder holder;

        if (view == null) {
            holder = new NameValuesHolder(this);
            // Inflating with the parent and false applies the parent's layout parameters to the
            // row without attaching it, since the list attaches rows itself.
            view = inflater.inflate(R.layout.common_spinner_dropdown_item,
                    parent, false);
            holder.labelView = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            holder = (NameValuesHolder) view.getTag();
        }

        holder.labelView.setText(items.get(position).getName());
        return view;
    }
}
