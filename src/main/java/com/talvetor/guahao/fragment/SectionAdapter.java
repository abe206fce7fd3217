/*
 * Plain adapter for the departments of one group, showing each department's name in a single text
 * row. The list given to the constructor is used as a list of Department. getItem returns the
 * Department that DepartmentItemClickListener casts on a tap.
 */
package com.talvetor.guahao.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.Department;
import com.talvetor.palm.shchildren.R;

import java.util.List;

class SectionAdapter extends BaseAdapter {

	private List<Department> sections;

	final DepartmentListFragment fragment;

	public SectionAdapter(DepartmentListFragment fragment, List sections) {
		this.fragment = fragment;
		this.sections = sections;
	}

	@Override
	public int getCount() {
		return sections.size();
	}

	@Override
	public Object getItem(int position) {
		return sections.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView sectionView;
		// On first use the row is inflated and its TextView is kept in the tag. Reused rows take
		// the TextView from the tag and skip the lookup.
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.doct_search_section_item,
					null);
			sectionView = (TextView) convertView.findViewById(R.id.textSection);
			convertView.setTag(sectionView);
		} else {
			sectionView = (TextView) convertView.getTag();
		}
		sectionView.setText(sections.get(position).getName());
		return convertView;
	}
}
