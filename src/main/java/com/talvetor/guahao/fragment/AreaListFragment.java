/*
 * Shows one level of an area tree as a list and drills down on each tap. A tap copies the path of
 * areas picked so far and appends the tapped area. If that area has child areas, another instance
 * of this fragment is pushed for them; if it has none, FillLocationFragment is pushed with the
 * full path. Both lists are handed over through fields, not arguments, so they survive recreation
 * only because onSaveInstanceState writes them into the bundle. Each step goes on the back stack,
 * so Back returns to the previous level.
 */
package com.talvetor.guahao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talvetor.guahao.adapter.CityAdapter;
import com.talvetor.guahao.server.entity.CityEntity;
import com.talvetor.palm.shchildren.R;

import java.util.ArrayList;

public class AreaListFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment implements
		AdapterView.OnItemClickListener {
	private ArrayList<CityEntity> cityList;
	private ArrayList<CityEntity> selectedCityList;

	/**
	 * cityList is the level to show, and selectedList is the path of areas chosen above it. Both
	 * are kept by reference in plain fields, which are empty again if the system recreates the
	 * fragment without running this factory.
	 */
	public static AreaListFragment newInstance(ArrayList<CityEntity> cityList,
			ArrayList<CityEntity> selectedList) {
		AreaListFragment fragment = new AreaListFragment();
		fragment.cityList = cityList;
		fragment.selectedCityList = selectedList;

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
		// After recreation the fields are null, so both lists are read back from the bundle before
		// the adapter is built from cityList.
		if (savedInstanceState != null) {
			cityList = (ArrayList<CityEntity>) savedInstanceState
					.getSerializable("cityList");
			selectedCityList = (ArrayList<CityEntity>) savedInstanceState
					.getSerializable("selectedCityList");
		}
		CityAdapter adapter = new CityAdapter(getActivity(), cityList);
		setListAdapter(adapter);
		getListView().setOnItemClickListener(this);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("cityList", cityList);
		outState.putSerializable("selectedCityList", selectedCityList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The path is cloned so this level's own list never changes. Going Back and tapping
		// another area then starts again from the same prefix. Example: the path is [Province] and
		// the user taps City; the next level gets [Province, City], while this fragment still
		// holds [Province].
		ArrayList<CityEntity> newSelectedCityList = (ArrayList<CityEntity>) selectedCityList
				.clone();
		newSelectedCityList.add(cityList.get(position));
		Fragment fragment = null;
		// A null child list and an empty one are both treated as a leaf, which ends the
		// drill-down.
		if (cityList.get(position).getChildAreas() != null
				&& cityList.get(position).getChildAreas().size() != 0) {
			fragment = AreaListFragment.newInstance(
					(ArrayList<CityEntity>) cityList.get(position)
							.getChildAreas(), newSelectedCityList);
		} else {
			// 选择好城市后
			fragment = FillLocationFragment.newInstance(newSelectedCityList);
		}
		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		// The tapped area's name becomes the breadcrumb title of this back-stack entry.
		transaction.setBreadCrumbTitle(cityList.get(position).getAreaName());
		transaction.replace(R.id.area_list_container, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Adding the transaction to the back stack makes Back pop one level instead of leaving the
		// screen.
		transaction.addToBackStack(null);
		transaction.commit();

	}
}
