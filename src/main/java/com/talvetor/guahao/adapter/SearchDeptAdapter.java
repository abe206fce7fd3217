/*
 * Lists department search results, each row showing the department name and its doctor count. The
 * two views are kept in a holder set as the row's tag.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.SearchDoctDeptResEntity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class SearchDeptAdapter extends BaseListAdapter<SearchDoctDeptResEntity> {

    public SearchDeptAdapter(Activity activity, List<SearchDoctDeptResEntity> objects) {
        super(activity, objects);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchDoctDeptResEntity item = items.get(position);
        SearchDeptViewHolder holder;
        if (convertView == null) {
            holder = new SearchDeptViewHolder(this);
            convertView = inflater.inflate(R.layout.search_dept_item, null);
            holder.nameView = (TextView) convertView.findViewById(android.R.id.text1);
            holder.valueView = (TextView) convertView.findViewById(android.R.id.text2);
            convertView.setTag(holder);
        } else {
            holder = (SearchDeptViewHolder) convertView.getTag();
        }
        holder.nameView.setText(item.getDeptName());
        // The count goes through String.valueOf so setText receives text; a bare int passed to
        // setText would be looked up as a string resource id.
        holder.valueView.setText(String.valueOf(item.getDoctCount()));
        return convertView;
    }

}
