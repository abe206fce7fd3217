/*
 * Shows a list of department groups, marks the tapped row as selected, and passes the adapter's
 * current list and the position to an ItemSelectListener. The adapter starts empty in onCreate and
 * is filled later by setDepartmentGroups, so that call and any click both need onCreate to have
 * run.
 */
package com.talvetor.guahao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.guahao.adapter.GeneralDeptAdapter;
import com.talvetor.guahao.server.entity.DepartmentGroup;
import com.talvetor.palm.shchildren.R;

import java.util.ArrayList;
import java.util.List;

public class GeneralDeptListFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment {

    private GeneralDeptAdapter adapter;
    private ItemSelectListener<DepartmentGroup> selectListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.general_dept_list, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts empty so the list can render before setDepartmentGroups supplies data.
        super.onCreate(savedInstanceState);
        List<DepartmentGroup> departments = new ArrayList<DepartmentGroup>();
        adapter = new GeneralDeptAdapter(getActivity(), departments);
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // With no listener set, a tap neither highlights the row nor reports anything.
        if (selectListener != null) {
            adapter.setSelectedPosition(position);
            // Passes the adapter's own list rather than a stored field, so the listener sees
            // whatever the adapter holds at that moment.
            selectListener.onItemSelected(adapter.getItems(), position);
        }
    }

    public void setDepartmentGroups(List<DepartmentGroup> groups) {
        adapter.replaceItems(groups);
    }

    public void setOnItemSelectListener(ItemSelectListener<DepartmentGroup> listener) {
        this.selectListener = listener;
    }
}
