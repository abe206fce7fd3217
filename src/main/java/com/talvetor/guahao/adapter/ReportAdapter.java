/*
 * Shows each ReportEntity as a two-line row, with the title in text1 and the content in text2.
 * report_list_item is inflated only when no recycled row is given, and both views are kept in a
 * holder set as the row's tag.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.ReportEntity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class ReportAdapter extends BaseListAdapter<ReportEntity> {

    public ReportAdapter(Activity activity, List<ReportEntity> objects) {
        super(activity, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;
        if (convertView == null) {
            holder = new ReportViewHolder(this);
            convertView = inflater.inflate(R.layout.report_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(android.R.id.text1);
            holder.contentView = (TextView) convertView.findViewById(android.R.id.text2);
            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }
        // Both texts are written on every call, so a reused row never shows the previous report.
        holder.titleView.setText(items.get(position).title);
        holder.contentView.setText(items.get(position).content);
        return convertView;
    }

}
