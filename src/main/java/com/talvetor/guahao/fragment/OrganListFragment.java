/*
 * List of organs that opens symptom choosing for the tapped organ, tagged with the sex last held
 * in OrganImageFragment.sex. The list is handed in through newInstance as a field, not as
 * arguments. So onSaveInstanceState stores it under organList, and onViewCreated takes it back
 * after recreation.
 */
package com.talvetor.guahao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talvetor.guahao.adapter.OrganAdapter;
import com.talvetor.guahao.server.entity.OrganEntity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.palm.shchildren.SymptomChooseActivity;

import java.util.ArrayList;

public class OrganListFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment implements AdapterView.OnItemClickListener{
	private ArrayList<OrganEntity> organs;
	private OrganAdapter adapter;
	
	public static OrganListFragment newInstance(ArrayList<OrganEntity> organs) {
		OrganListFragment fragment = new OrganListFragment();
		// A plain field is not kept across recreation by itself. onSaveInstanceState covers that.
		fragment.organs = organs;
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.organ_list, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// A saved list replaces the field, which is empty in an instance the system recreates.
		if(savedInstanceState != null) {
			organs = (ArrayList<OrganEntity>) savedInstanceState.get("organList");
		}
		
		adapter = new OrganAdapter(getActivity(), organs);
		setListAdapter(adapter);
		
		getListView().setOnItemClickListener(this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("organList", organs);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//跳转到症状选择的页面
		
		Intent intent = new Intent(getActivity(), SymptomChooseActivity.class);
		// The sex is read at tap time, so a later change on the diagram screen applies to later
		// taps.
		OrganEntity organ = (OrganEntity) parent.getItemAtPosition(position);
		// 设置性别
		organ.setSex(OrganImageFragment.sex);
		// 传递值
		intent.putExtra("ORGAN", organ);
		startActivity(intent);
	}

}
