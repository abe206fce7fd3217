/*
 * Renders each department group as one row holding the group name and a nested list of its
 * departments. The work of filling a row goes to DepartmentSectionHolder. A row view is inflated
 * once, and its holder is stored as the view's tag for reuse.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.guahao.adapter.BaseListAdapter;
import com.talvetor.guahao.server.entity.DepartmentGroup;
import com.talvetor.palm.shchildren.R;

import java.util.List;

class DepartmentGroupAdapter extends BaseListAdapter<DepartmentGroup> {

	final DepartmentListFragment fragment;
	
	public DepartmentGroupAdapter(DepartmentListFragment fragment,
			Activity activity, List<DepartmentGroup> items) {
		super(activity, items);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartmentSectionHolder holder;
		// A reused row keeps its holder in the tag, and bind is still called each time, so the
		// recycled row shows the group at the new position.
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.doct_search_dept_item,
					null);
			holder = new DepartmentSectionHolder(fragment, convertView);
			convertView.setTag(holder);
		} else {
			holder = (DepartmentSectionHolder) convertView.getTag();
		}
		holder.bind(items.get(position));
		return convertView;
	}

}
