/*
 * Shows hospitals as rows with a name, a level, and a mark that appears when hasOpenGuahao is
 * true. Rows are reused through a TitleImageViewHolder in the view tag, whose three views are
 * looked up only when a row is inflated. Every call sets all three views, so reused rows carry
 * nothing over from the previous hospital.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.guahao.c.ViewAnimationUtils;
import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class HospitalBriefAdapter extends BaseListAdapter<HospitalBriefEntity> {

    public HospitalBriefAdapter(Activity activity, List<HospitalBriefEntity> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final HospitalBriefEntity data = items.get(position);
        TitleImageViewHolder holder = null;

        if (view == null) {
            holder = new TitleImageViewHolder(this);
            view = inflater.inflate(R.layout.hosp_list_item, null);
            holder.titleView = (TextView) view.findViewById(R.id.hosp_list_hosp_name);

            holder.contentView = (TextView) view.findViewById(R.id.hosp_list_hosp_level);

            holder.openGuahaoMarkView = (ImageView) view.findViewById(R.id.has_open_guahao);
            view.setTag(holder);
        } else {
            holder = (TitleImageViewHolder) view.getTag();
        }

        holder.titleView.setText(data.getName());

        // A level that is null, empty or whitespace only, such as "  ", shows the fixed
        // placeholder text. Any other level is shown as stored, untrimmed.
        if (data.getLevel() == null || data.getLevel().trim().equals("")) {
            holder.contentView.setText("无等级信息");
        } else {
            holder.contentView.setText(data.getLevel());
        }

        // Both branches set the mark's visibility, so a reused row cannot keep the previous
        // hospital's mark.
        if (data.hasOpenGuahao()) {
            ViewAnimationUtils.setViewGone(holder.openGuahaoMarkView, false);
        } else {
            ViewAnimationUtils.setViewGone(holder.openGuahaoMarkView, true);
        }

        return view;
    }
}
