/*
 * Shows each department as a one-line row holding its name. A new row is inflated and its text
 * view is stored as the view tag, and a recycled row gets that view back from the tag. Only the
 * name is set on each call.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.Department;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class DepartmentAdapter extends BaseListAdapter<Department> {

    public DepartmentAdapter(Activity activity, List<Department> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Department data = items.get(position);
        TextView holder = null;

        if (view == null) {
            holder = new TextView(activity);
            view = inflater.inflate(R.layout.detail_dept_item, null);
            // The layout must contain a TextView with id android.R.id.text1; that view is the one
            // kept as the tag and filled with the name.
            holder = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            holder = (TextView) view.getTag();
        }

        holder.setText(data.getName());

        return view;
    }
}
