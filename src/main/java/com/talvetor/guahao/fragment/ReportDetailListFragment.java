/*
 * Shows the entries of one check report, given through newInstance, in a list. The list is saved
 * under a fixed key in onSaveInstanceState and restored in onViewCreated before the adapter is
 * built. Item clicks do nothing.
 */
package com.talvetor.guahao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talvetor.guahao.adapter.ReportDetailAdapter;
import com.talvetor.guahao.server.entity.ReportDetailEntity;
import com.talvetor.palm.shchildren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查报告单详细内容
 */
public class ReportDetailListFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment
        implements AdapterView.OnItemClickListener {

    private ArrayList<ReportDetailEntity> reports;
    private ReportDetailAdapter adapter;

    public static ReportDetailListFragment newInstance(
            List<ReportDetailEntity> reports) {
        final ReportDetailListFragment f = new ReportDetailListFragment();
        // The cast requires an ArrayList; any other List type throws ClassCastException here.
        f.reports = (ArrayList<ReportDetailEntity>) reports;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so root layout parameters from the XML are not applied.
        return inflater.inflate(R.layout.report_detail_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Reads back what onSaveInstanceState stored under the same key; a fresh fragment
            // keeps the list from newInstance.
            reports = (ArrayList<ReportDetailEntity>) savedInstanceState
                    .get("ReportDetailListFragment");
        }
        adapter = new ReportDetailAdapter(getActivity(), reports);
        setListAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ReportDetailListFragment", reports);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }
}
