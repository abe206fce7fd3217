/*
 * Lists symptoms and opens DiagnoseChooseActivity for the tapped one. The list is handed in
 * through newInstance and saved to the instance state bundle under one key. A recreated fragment
 * reads it back from that key in onViewCreated before building the adapter.
 */
package com.talvetor.guahao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment;
import com.talvetor.guahao.adapter.SymptomAdapter;
import com.talvetor.guahao.server.entity.SymptomEntity;
import com.talvetor.palm.shchildren.DiagnoseChooseActivity;
import com.talvetor.palm.shchildren.R;

import java.util.ArrayList;
import java.util.List;

public class SymptomListFragment extends RoboSherlockListFragment implements AdapterView.OnItemClickListener {

  private ArrayList<SymptomEntity> symptoms;
  private SymptomAdapter adapter;

  public static SymptomListFragment newInstance(List<SymptomEntity> symptoms) {
    SymptomListFragment f = new SymptomListFragment();
    // The cast requires callers to pass an ArrayList; any other List type fails here with
    // ClassCastException.
    f.symptoms = (ArrayList<SymptomEntity>) symptoms;
    return f;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.organ_list, null);
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);

    // Restored state replaces the list given to newInstance, because a fragment recreated by the
    // system is built without it.
    if (savedInstanceState != null) {
      symptoms = (ArrayList<SymptomEntity>) savedInstanceState.get("SymptomListFragment");
    }

    // The adapter is rebuilt on every view creation from whichever list is current at that point.
    adapter = new SymptomAdapter(getActivity(), symptoms);

    setListAdapter(adapter);

    getListView().setOnItemClickListener(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under the same key that onViewCreated reads, so the list survives recreation.
    outState.putSerializable("SymptomListFragment", symptoms);
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
    Intent intent = new Intent(getActivity(), DiagnoseChooseActivity.class);
    // The symptom is taken from the adapter view at the tapped position and passed as the SYMPTOM
    // extra.
    intent.putExtra("SYMPTOM", (SymptomEntity) adapterView.getItemAtPosition(position));
    startActivityForResult(intent, 1);
  }
}
