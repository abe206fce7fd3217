/*
 * Lists CityEntity area names, each with a navigation button that is shown only for cities that
 * have child areas. The name and the button of each row are both tagged with the row's position
 * and share this adapter as their click listener. onClick forwards the tapped position and view to
 * the OnItemViewChangeListener set through setClickListener, if one is set.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvetor.guahao.c.OnItemViewChangeListener;
import com.talvetor.guahao.c.ViewAnimationUtils;
import com.talvetor.guahao.server.entity.CityEntity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class CityNavAdapter extends BaseListAdapter<CityEntity> implements
        View.OnClickListener {

    private OnItemViewChangeListener clickListener;

    public CityNavAdapter(Activity activity, List<CityEntity> objects) {
        super(activity, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityNavViewHolder holder;

        if (convertView == null) {
            holder = new CityNavViewHolder(this);
            convertView = inflater.inflate(R.layout.area_list_item, null);
            holder.nameView = (TextView) convertView
                    .findViewById(android.R.id.text1);
            holder.navButton = (ImageButton) convertView
                    .findViewById(R.id.nearbyNavigationBtn);

            convertView.setTag(holder);
        } else {
            holder = (CityNavViewHolder) convertView.getTag();
        }

        holder.nameView.setText(items.get(position).getAreaName());
        holder.navButton.setOnClickListener(this);
        holder.nameView.setOnClickListener(this);
        // Tags are reset on every bind, so a recycled row reports its current position.
        holder.nameView.setTag(position);
        holder.navButton.setTag(position);

        // ViewAnimationUtils.setViewGone gets true when the child area list is null or empty and
        // false otherwise, so a reused row never keeps the previous city's button state.
        if (items.get(position).getChildAreas() == null
                || items.get(position).getChildAreas().size() <= 0) {
            ViewAnimationUtils.setViewGone(holder.navButton, true);
        } else {
            ViewAnimationUtils.setViewGone(holder.navButton, false);
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {

        // With no listener set, clicks are dropped; the receiver tells a name tap from a button
        // tap by the view it is given.
        if (clickListener != null)
            clickListener.onItemViewChanged((Integer) view.getTag(), view);
    }

    public void setClickListener(OnItemViewChangeListener clickListener) {
        this.clickListener = clickListener;
    }
}
