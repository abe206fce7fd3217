/*
 * Builds a list fragment over a list of strings: newInstance stores them in the arguments, and
 * onActivityCreated shows them in a one-line list and routes taps to the host activity.
 */
package com.talvetor.plamHospital.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the options to choose from. A tap goes to the activity, which must be an
 * AdapterView.OnItemClickListener.
 */
public class OptionListFragment extends ListFragment {

    public static OptionListFragment newInstance(Activity activity, List<String> options) {
        OptionListFragment fragment = new OptionListFragment();
        Bundle args = new Bundle();
        // The options are copied into an ArrayList, the type the Bundle stores, and the arguments
        // are kept when the fragment is re-created.
        args.putStringArrayList("options", new ArrayList<String>(options));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                getArguments().getStringArrayList("options")));
        // If the activity does not implement the listener, this cast throws ClassCastException.
        getListView().setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
    }
}
