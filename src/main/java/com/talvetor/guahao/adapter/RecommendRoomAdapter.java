/*
 * Shows the department name of each HospDep in a single-text row. recommend_room_list_item is
 * inflated only when no recycled row is given.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.HospDep;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class RecommendRoomAdapter extends BaseListAdapter<HospDep> {

    public RecommendRoomAdapter(Activity activity, List<HospDep> objects) {
        super(activity, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recommend_room_list_item, null);
            textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        // The row's tag is the text view itself, fetched back on reuse, and the name is rewritten
        // on every call.
        textView.setText(items.get(position).deptName);
        return convertView;
    }

}
