/*
 * Holds the name view and the inner list view of one group row. bind fills both for a given group,
 * giving the inner list a new SectionAdapter and a click listener that leads back to the fragment.
 */
package com.talvetor.guahao.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.DepartmentGroup;
import com.talvetor.palm.shchildren.R;

class DepartmentSectionHolder {

	final DepartmentListFragment fragment;

	public TextView nameView;
	public ListView listView;

	public DepartmentSectionHolder(DepartmentListFragment fragment, View source) {
		this.fragment = fragment;
		nameView = (TextView) source.findViewById(R.id.textDept);
		listView = (ListView) source.findViewById(R.id.listSection);
	}

	/**
	 * Called for every getView, reused rows included. A new adapter and a new click listener
	 * replace those of the group the row showed before.
	 */
	public void bind(DepartmentGroup item) {
		nameView.setText(item.getGroupName());
		SectionAdapter adapter = new SectionAdapter(fragment,
				item.getDepartments());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DepartmentItemClickListener(this));

	}

}
