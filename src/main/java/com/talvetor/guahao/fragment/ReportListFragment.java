/*
 * Lists check reports passed in through newInstance. A tap starts a ReportDetailLoadTask for that
 * report, which uses this fragment's injected API stub and opens the detail screen. The list is
 * saved under a fixed key in onSaveInstanceState and restored in onViewCreated before the adapter
 * is built.
 */
package com.talvetor.guahao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.ReportAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.ReportEntity;
import com.talvetor.palm.shchildren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查报告单
 */
public class ReportListFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment
        implements AdapterView.OnItemClickListener {

    private ArrayList<ReportEntity> reports;
    private ReportAdapter adapter;
    /**
     * Injected by RoboGuice and read by ReportDetailLoadTask through its fragment reference.
     */
    @Inject
    GuahaoApi mStub;

    public static ReportListFragment newInstance(List<ReportEntity> reports) {
        final ReportListFragment f = new ReportListFragment();
        // The cast requires an ArrayList; any other List type throws ClassCastException here.
        f.reports = (ArrayList<ReportEntity>) reports;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.report_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Reads back what onSaveInstanceState stored under the same key; a fresh fragment
            // keeps the list from newInstance.
            reports = (ArrayList<ReportEntity>) savedInstanceState
                    .get("ReportListFragment");
        }
        adapter = new ReportAdapter(getActivity(), reports);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ReportListFragment", reports);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Each tap builds and runs its own task for the report in that row.
        final ReportEntity report = (ReportEntity) parent
                .getItemAtPosition(position);
        new ReportDetailLoadTask(this, getActivity(),
                report).execute();
    }
}
