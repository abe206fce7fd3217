/*
 * Provides a paged hospital picker. HospitalListLoader fetches each page through this fragment's
 * mStub and getPagedListView. Tapping a row returns the chosen hospital to the calling activity as
 * a RESULT_OK result intent and finishes that activity.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.BaseListAdapter;
import com.talvetor.guahao.adapter.HospitalBriefAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.guahao.c.IntentBuilder;

import java.util.List;

public class HospitalListFragment extends PagedListFragment<HospitalBriefEntity>{

	@Inject
	GuahaoApi mStub;
	
	@Override
	public void onListItemClick(ListView listView, View view, int position,
			long id) {
		super.onListItemClick(listView, view, position, id);
		HospitalBriefEntity entity = items.get(position);
        // The entity travels in the result intent built by IntentBuilder, for the activity that
        // started this screen with startActivityForResult.
        Intent data = new IntentBuilder().putHospitalBrief(entity).getIntent();
        getActivity().setResult(Activity.RESULT_OK, data);
        // Finishing right after setResult ends the picker, which delivers the result to the
        // caller's onActivityResult.
        getActivity().finish();

	}
	
	@Override
	public android.support.v4.content.Loader<List<HospitalBriefEntity>> onCreateLoader(int id,
			Bundle args) {
		return new HospitalListLoader(this, getActivity(), items);
	}
	
	@Override
	protected BaseListAdapter<HospitalBriefEntity> createAdapter(
			List<HospitalBriefEntity> items) {
		return new HospitalBriefAdapter(getActivity(), items);
	}
	
	@Override
	protected String getEmptyMessage() {
		return "暂无医院";
	}
	
}
