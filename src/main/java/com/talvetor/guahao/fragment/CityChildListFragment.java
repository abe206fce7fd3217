/*
 * Lists one level of cities through a CityNavAdapter, whose rows report clicks on their child
 * views to onItemViewChanged. A click on the row text saves that city through the injected
 * GuahaoApi and finishes the hosting activity with RESULT_OK. A click on the navigation button
 * pushes a new instance of this fragment, showing that city's child areas in the same container,
 * onto the back stack. The list travels in the fragment arguments, so it is read again on every
 * view creation and needs no saved state.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.CityNavAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.CityEntity;
import com.talvetor.guahao.c.OnItemViewChangeListener;
import com.talvetor.palm.shchildren.R;

import java.util.ArrayList;

public class CityChildListFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment implements
		OnItemViewChangeListener {
	private ArrayList<CityEntity> cities;

	@Inject
	private GuahaoApi mStub;

	/**
	 * Unlike plain fields, the arguments bundle is restored by the framework after recreation, so
	 * onViewCreated can always read the list from it.
	 */
	public static CityChildListFragment newInstance(
			ArrayList<CityEntity> cities) {
		CityChildListFragment fragment = new CityChildListFragment();
		Bundle args = new Bundle();
		args.putSerializable("cityList", cities);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.city_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The list is read from the arguments on every view creation, including after a
		// configuration change.
		cities = (ArrayList<CityEntity>) getArguments().getSerializable(
				"cityList");
		CityNavAdapter adapter = new CityNavAdapter(getActivity(), cities);
		adapter.setClickListener(this);
		setListAdapter(adapter);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onItemViewChanged(int position, View itemView) {
		// The id of the clicked child view picks the action; clicks on views with any other id do
		// nothing.
		switch (itemView.getId()) {
		case android.R.id.text1:
			mStub.saveCity(cities.get(position));
			// The result carries no Intent data; the caller learns only RESULT_OK, and the chosen
			// city is stored through saveCity.
			getActivity().setResult(Activity.RESULT_OK, null);
			getActivity().finish();
			// This is called right after finish so that the closing activity plays the backward
			// move animations.
			getActivity().overridePendingTransition(
					R.anim.backward_activity_move_in,
					R.anim.backward_activity_move_out);
			break;

		case R.id.nearbyNavigationBtn:
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();

			transaction.setBreadCrumbTitle(cities.get(position).getAreaName());

			// The child list is cast to ArrayList so it can go into the arguments bundle as a
			// Serializable.
			transaction.replace(R.id.area_list_container,
					CityChildListFragment
							.newInstance((ArrayList<CityEntity>) cities.get(
									position).getChildAreas()));
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack(null);
			transaction.commit();
			break;
		}

	}

}
