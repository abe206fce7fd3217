/*
 * Lists hospitals by name, showing those with no hospital flag in gray. The row whose flag equals
 * the selected code given at construction is marked.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.HospitalInfo;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class HospitalAdapter extends BaseListAdapter<HospitalInfo> {

    /**
     * Compared with each hospital's flag; when it is null, no row is marked.
     */
    private String selectedCode;

    /**
     * @param activity 上下文
     * @param objects 需要显示的医院列表集合
     */
    public HospitalAdapter(Activity activity, List<HospitalInfo> objects, String selectedCode) {
        super(activity, objects);
        this.selectedCode = selectedCode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HospitalViewHolder holder;
        if (convertView == null) {
            holder = new HospitalViewHolder(this);
            convertView = inflater.inflate(R.layout.hospital_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.text1);
            holder.markView = (ImageView) convertView.findViewById(R.id.hospital_mark);
            convertView.setTag(holder);
        } else {
            holder = (HospitalViewHolder) convertView.getTag();
        }

        // A null or empty flag gets gray text with a suffix appended after the name; any other
        // flag gets black text and the bare name.
        if (items.get(position).getHospitalFlag() == null
                || "".equals(items.get(position).getHospitalFlag())) {
            holder.nameView.setTextColor(Color.GRAY);
            holder.nameView.setText(items.get(position).getHospitalName() + "(正在建设中)");
        } else {
            holder.nameView.setTextColor(Color.BLACK);
            holder.nameView.setText(items.get(position).getHospitalName());
        }

        // Visibility is set in both branches, so a recycled row never keeps a mark from its
        // previous hospital. A hospital with a null flag is never marked, since a null flag never
        // equals a non-null code.
        if (selectedCode != null && selectedCode.equals(items.get(position).getHospitalFlag())) {
            holder.markView.setVisibility(View.VISIBLE);
        } else {
            holder.markView.setVisibility(View.GONE);
        }
        return convertView;
    }

}
