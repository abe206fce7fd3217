/*
 * Shows each SymptomEntity's symptomDetail in a single-text row, using the same organ_list_item
 * layout as OrganAdapter.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.SymptomEntity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class SymptomAdapter extends BaseListAdapter<SymptomEntity> {

    public SymptomAdapter(Activity activity, List<SymptomEntity> objects) {
        super(activity, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.organ_list_item, null);
            textView = (TextView) convertView.findViewById(android.R.id.text1);
            // The text view is kept as the row's tag, so a recycled row skips findViewById; the
            // text is then set for every row.
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText(items.get(position).symptomDetail);
        return convertView;
    }

}
