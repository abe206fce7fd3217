/*
 * Lists hospital search results with their name and doctor count. The row at the selected position
 * gets a white background and every other row a transparent one.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.SearchDoctHospResEntity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class SearchHospAdapter extends BaseListAdapter<SearchDoctHospResEntity> {

    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public SearchHospAdapter(Activity activity, List<SearchDoctHospResEntity> objects) {
        super(activity, objects);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // notifyDataSetChanged makes the list call getView again, which moves the highlight to the
        // new row.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchDoctHospResEntity item = items.get(position);
        SearchHospViewHolder holder;
        if (convertView == null) {
            holder = new SearchHospViewHolder(this);
            convertView = inflater.inflate(R.layout.search_hosp_item, null);
            holder.nameView = (TextView) convertView.findViewById(android.R.id.text1);
            holder.valueView = (TextView) convertView.findViewById(android.R.id.text2);
            convertView.setTag(holder);
        } else {
            holder = (SearchHospViewHolder) convertView.getTag();
        }
        holder.nameView.setText(item.getHospName());
        holder.valueView.setText(String.valueOf(item.getDoctCount()));
        // Both backgrounds are set on every bind, so a recycled row that was highlighted before
        // loses the highlight.
        if (selectedPosition == position) {
            convertView.setBackgroundResource(R.color.white);
        } else {
            convertView.setBackgroundResource(R.color.transparent);
        }
        return convertView;
    }

}
