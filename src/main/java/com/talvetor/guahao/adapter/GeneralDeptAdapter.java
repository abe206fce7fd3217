/*
 * Lists department groups by name and highlights one selected row. The selection is a single
 * position that starts at 0 and is changed through setSelectedPosition. That method also calls
 * notifyDataSetChanged, so visible rows are rebound and their backgrounds recomputed. Rows are
 * reused through a tag that holds the row's text view.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.DepartmentGroup;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class GeneralDeptAdapter extends BaseListAdapter<DepartmentGroup> {
    /**
     * Starts at 0, so the first group is highlighted before any choice is made. No range check is
     * made, so a position outside the list highlights no row.
     */
    private int selectedPosition = 0;

    public GeneralDeptAdapter(Activity activity, List<DepartmentGroup> items) {
        super(activity, items);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final DepartmentGroup data = items.get(position);
        TextView holder = null;
        if (view == null) {
            holder = new TextView(activity);
            view = inflater.inflate(R.layout.general_dept_item, null);
            holder = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            holder = (TextView) view.getTag();
        }
        holder.setText(data.getName());

        // The selected row gets a white background
        if (selectedPosition == position) {
            holder.setBackgroundResource(R.color.white);
        } else {
            // Every other row is reset to transparent, because a recycled row may still carry the
            // white background from an earlier selection.
            holder.setBackgroundResource(R.color.transparent);
        }

        return view;
    }


}
