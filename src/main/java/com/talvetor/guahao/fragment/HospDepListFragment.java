/*
 * Shows a list of bookable departments passed in through newInstance and opens the doctor list for
 * the department a user taps. The list is saved under a fixed key in onSaveInstanceState and read
 * back in onViewCreated. The adapter is built after that restore, so it always gets the current
 * list.
 */
package com.talvetor.guahao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talvetor.guahao.adapter.RecommendRoomAdapter;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.HospDep;
import com.talvetor.palm.shchildren.DoctListActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 可预约科室看诊列表
 */
public class HospDepListFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment implements
        AdapterView.OnItemClickListener {

    private ArrayList<HospDep> hospDeps;
    private RecommendRoomAdapter adapter;

    /**
     * The list must be an ArrayList or the cast fails; it is held in a field, not in the fragment
     * arguments, and kept across recreation in the saved state.
     */
    public static HospDepListFragment newInstance(List<HospDep> hospDeps) {
        final HospDepListFragment f = new HospDepListFragment();
        f.hospDeps = (ArrayList<HospDep>) hospDeps;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so root layout parameters from the XML are not applied
        // against the container.
        return inflater.inflate(R.layout.hospdep_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment the system recreates has only the list saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            hospDeps = (ArrayList<HospDep>) savedInstanceState.getSerializable("DiseaseListFragment");
        }
        adapter = new RecommendRoomAdapter(getActivity(), hospDeps);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("DiseaseListFragment", hospDeps);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // getItemAtPosition goes through the list's adapter, so the row maps to the HospDep shown
        // there.
        final HospDep hospDep = (HospDep) parent.getItemAtPosition(position);

        // Only the department id and name are copied. The hospital comes from the application's
        // stored hospital brief, and the list type is fixed to OrderList.
        final Department dept = new Department();
        dept.setDeptId(hospDep.deptId);
        dept.setDeptName(hospDep.deptName);
        startActivity(DoctListActivity.createIntent(((PalmHospitalApplication) getActivity()
                .getApplication()).getHospitalBrief(), dept, DoctListFragment.DoctListType.OrderList));
    }
}
