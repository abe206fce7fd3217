/*
 * Shows each OrganEntity's name in a single-text row from organ_list_item. The text view is stored
 * as the row's tag, so recycled rows skip the lookup.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.OrganEntity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class OrganAdapter extends BaseListAdapter<OrganEntity> {

    public OrganAdapter(Activity activity, List<OrganEntity> objects) {
        super(activity, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.organ_list_item, null);
            textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        // The name is written on every call, for new and recycled rows alike, so no stale text
        // survives reuse.
        textView.setText(items.get(position).getName());
        return convertView;
    }

}
