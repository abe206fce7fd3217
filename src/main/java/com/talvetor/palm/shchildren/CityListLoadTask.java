/*
 * Loads the city list through the area choose activity's stub, stores it on the activity, and then
 * shows it. The breadcrumbs view gets a fixed title, and the area list container is replaced by a
 * city child list fragment built from that list. Unlike the dialog tasks, it extends RoboAsyncTask
 * directly, and it defines no exception handler of its own.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.app.FragmentBreadCrumbs;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talvetor.guahao.fragment.CityChildListFragment;
import com.talvetor.guahao.server.entity.CityEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import roboguice.util.RoboAsyncTask;

class CityListLoadTask extends RoboAsyncTask {
    final CurrentAreaChooseActivity activity;

    private Activity activityContext;

    protected CityListLoadTask(CurrentAreaChooseActivity activity, Activity context) {
        super(context);
        this.activity = activity;
        this.activityContext = context;
    }

    @Override
    public Object call() throws IOException, ClassNotFoundException {
        return loadCities();
    }

    public List<CityEntity> loadCities() throws IOException,
            ClassNotFoundException {
        return activity.mStub.loadCities(activityContext);
    }

    @Override
    protected void onSuccess(Object t) throws Exception {
        showCities((List<CityEntity>) t);
    }

    protected void showCities(List<CityEntity> t) throws Exception {
        super.onSuccess(t);
        // The cast requires loadCities to return an ArrayList. Any other List implementation
        // throws ClassCastException here.
        activity.cityList = (ArrayList<CityEntity>) t;

        FragmentBreadCrumbs breadCrumbs = (FragmentBreadCrumbs) activity.findViewById(R.id.breadcrumbs);
        breadCrumbs.setActivity(activity);
        breadCrumbs.setTitle("地区选择", null);

        CityChildListFragment cityListFragment = CityChildListFragment
                .newInstance(activity.cityList);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is already in the container, so running the task again
        // shows only the new list.
        transaction.replace(R.id.area_list_container, cityListFragment);
        transaction.commit();
    }

}
