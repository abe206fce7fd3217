/*
 * Lists the queue entries: the base list fragment asks for a loader and an adapter, and this
 * supplies WaitingClinicLoader and WaitingClinicAdapter over the same items list.
 */
package com.talvetor.plamHospital.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.BaseListAdapter;
import com.talvetor.guahao.fragment.BaseListFragment;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.plamHospital.entity.QueueInfo;

import java.util.List;

/**
 * The logged-in user's places in today's queues, from the server's wait/checkMessage.json.
 */
public class WaitingClinicFragment extends BaseListFragment<QueueInfo> {

    public static WaitingClinicFragment newInstance() {
        return new WaitingClinicFragment();
    }

    /**
     * Package-visible so that WaitingClinicLoader can call it at load time.
     */
    @Inject
    GuahaoApi mStub;

    @Override
    public Loader<List<QueueInfo>> onCreateLoader(int id, Bundle args) {
        return new WaitingClinicLoader(this, getActivity(), items);
    }

    @Override
    protected BaseListAdapter<QueueInfo> createAdapter(List<QueueInfo> items) {
        return new WaitingClinicAdapter(getActivity(), items);
    }

    @Override
    protected String getEmptyMessage() {
        // The text says there is no queue information today.
        return "今天没有排队信息";
    }
}
