/*
 * Binds each queue entry to a two-line list row and fills both lines from format strings.
 */
package com.talvetor.plamHospital.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.adapter.BaseListAdapter;
import com.talvetor.palm.shchildren.R;
import com.talvetor.plamHospital.entity.QueueInfo;

import java.util.List;

/**
 * One row a queue entry: the department, doctor and time, then the patient, the number and how
 * many are ahead.
 */
class WaitingClinicAdapter extends BaseListAdapter<QueueInfo> {

    WaitingClinicAdapter(Activity activity, List<QueueInfo> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is; only a missing one is inflated from the platform's
        // two-line layout.
        if (view == null) {
            view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // items, inflater and activity come from BaseListAdapter; the title format gets the
        // department, doctor and time, and the detail format gets the patient name and the two
        // counts as ints.
        QueueInfo queue = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(activity.getString(R.string.queue_title_fmt,
                queue.getDeptName(), queue.getDoctorName(), queue.getClinicTime()));
        ((TextView) view.findViewById(android.R.id.text2)).setText(activity.getString(R.string.queue_detail_fmt,
                queue.getPatientName(), queue.getClinicNo(), queue.getWaitCount()));
        return view;
    }
}
