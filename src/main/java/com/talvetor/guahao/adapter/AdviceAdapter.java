/*
 * Renders each AdviceEntity as a list row showing its title and content. A new row is inflated
 * only when the list passes no recycled one, and a reused row gets its views back from the holder
 * stored in its tag.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.AdviceEntity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class AdviceAdapter extends BaseListAdapter<AdviceEntity> {

    public AdviceAdapter(Activity activity, List<AdviceEntity> objects) {
        super(activity, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdviceEntity advice = items.get(position);
        AdviceViewHolder holder;
        if (convertView == null) {
            holder = new AdviceViewHolder(this);
            convertView = inflater.inflate(R.layout.advice_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.advice_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.advice_content);
            convertView.setTag(holder);
        } else {
            holder = (AdviceViewHolder) convertView.getTag();
        }
        // Both texts are set on every call, so a reused row never keeps the previous item's
        // values.
        holder.titleView.setText(advice.title);
        holder.contentView.setText(advice.content);
        return convertView;
    }

}
