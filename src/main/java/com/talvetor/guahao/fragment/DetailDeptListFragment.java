/*
 * Shows a list of departments and reports a tapped row, with its Department and position, to an
 * optional DepartmentSelectListener. The adapter is built in onCreate over an empty list.
 * setDepartments later swaps both the field and the adapter's contents, so click lookups and the
 * visible rows use the same list.
 */
package com.talvetor.guahao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.guahao.adapter.DepartmentAdapter;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.palm.shchildren.R;

import java.util.ArrayList;
import java.util.List;

public class DetailDeptListFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment {

    private List<Department> departments;
    private DepartmentAdapter adapter;
    private DepartmentSelectListener itemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.detail_dept_list, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so the list has an adapter before any data arrives, and adapter stays null
        // until this runs, so setDepartments must come after onCreate.
        departments = new ArrayList<Department>();
        adapter = new DepartmentAdapter(getActivity(), departments);
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // With no listener set, a tap does nothing.
        if (itemClickListener != null) {
            itemClickListener.onDepartmentSelected(departments.get(position), position);
        }
    }

    public void setDepartments(List<Department> departments) {
        // Kept in the field as well as the adapter because onListItemClick indexes this list by
        // row position.
        this.departments = departments;
        adapter.replaceItems(departments);
    }

    public void setItemClickListener(DepartmentSelectListener listener) {
        this.itemClickListener = listener;
    }
}
