/*
 * Loads the list of queue entries for WaitingClinicFragment through the api that the fragment
 * holds.
 */
package com.talvetor.plamHospital.fragment;

import android.content.Context;

import com.talvetor.guahao.c.SafeDataLoader;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.plamHospital.entity.QueueInfo;

import java.util.List;

import org.json.JSONException;

/**
 * Fetches the queue entries through the fragment's api; the call needs a session.
 */
class WaitingClinicLoader extends SafeDataLoader<List<QueueInfo>> {
    /**
     * Kept so that loadData can reach the fragment's mStub, so the fragment's injection must be
     * done by the time loadData runs.
     */
    final WaitingClinicFragment fragment;

    WaitingClinicLoader(WaitingClinicFragment fragment, Context context, List<QueueInfo> items) {
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    public List<QueueInfo> loadData() throws OperationFailedException, JSONException {
        // Returns the items of getServiceItems' result unchanged.
        return fragment.mStub.getServiceItems().getItems();
    }
}
