/*
 * Loads the city list in the background through the activity's mStub and shows it in the
 * AddressChooseActivity. call runs loadCities off the UI thread. onSuccess casts the result and
 * passes it to showCities, which stores the list on the activity, sets up the breadcrumbs and
 * swaps a new AreaListFragment into the area list container.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.app.FragmentBreadCrumbs;
import android.support.v4.app.FragmentTransaction;

import com.talvetor.guahao.fragment.AreaListFragment;
import com.talvetor.guahao.server.entity.CityEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import roboguice.util.RoboAsyncTask;

class AddressListTask extends RoboAsyncTask {

	final AddressChooseActivity activity;

	@Override
	public Object call() throws IOException, ClassNotFoundException {
		return loadCities();
	}

	@Override
	protected void onSuccess(Object t) throws Exception {
		showCities((List<CityEntity>) t);
	}

	private Activity context;

	protected AddressListTask(AddressChooseActivity activity, Activity context) {
		super(context);
		this.activity = activity;
		this.context = context;
	}

	public List<CityEntity> loadCities() throws IOException,
			ClassNotFoundException {
		return activity.mStub.loadCities(context);
	}

	protected void showCities(List<CityEntity> cities) throws Exception {
		// Base success handling runs first, before any view or fragment work.
		super.onSuccess(cities);

		// The cast assumes loadCities gives back an ArrayList; any other List type throws
		// ClassCastException here.
		activity.cityList = (ArrayList<CityEntity>) cities;

		final FragmentBreadCrumbs breadCrumbs = (FragmentBreadCrumbs) activity
				.findViewById(R.id.breadcrumbs);
		breadCrumbs.setActivity(activity);
		breadCrumbs.setTitle("地区选择", null);

		// The fragment gets the stored city list plus a new, empty list as its second argument.
		final AreaListFragment fragment = AreaListFragment.newInstance(
				activity.cityList, new ArrayList<CityEntity>());

		final FragmentTransaction ft = activity.getSupportFragmentManager()
				.beginTransaction();

		ft.replace(R.id.area_list_container, fragment);

		// The replace is applied only when the transaction is committed.
		ft.commit();
	}

}
