/*
 * Lists the hospitals that match a search keyword in one city, ten at a time through
 * DoctHospLoader, and reports the chosen hospital to a listener. setCity must be called before any
 * load, because the loader reads city.getAreaId(). When page 1 arrives, its first hospital is
 * reported as selected, or -1 when the page is empty. The action bar subtitle then shows the total
 * count the loader stored. A tap marks the row in the adapter and passes the adapter's items, with
 * the position, to the listener.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.BaseListAdapter;
import com.talvetor.guahao.adapter.SearchHospAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.CityEntity;
import com.talvetor.guahao.server.entity.SearchDoctHospResEntity;

import java.util.List;

public class DoctHospListFragment extends PagedListFragment<SearchDoctHospResEntity> {

    CityEntity city;

    /**
     * Written by DoctHospLoader from the result count and read here for the subtitle.
     */
    volatile int totalCount;

    String keyword;

    @Inject
    GuahaoApi mStub;

    private ItemSelectListener<SearchDoctHospResEntity> hospSelectListener;

    /**
     * Kept from createAdapter so clicks can mark the selected row and read its items.
     */
    private SearchHospAdapter adapter;
    
    boolean filterFlag = false;

    public void setCity(final CityEntity city) {
        this.city = city;
    }

    @Override
    protected void setupAdapter(Activity activity, ListView listView) {
        super.setupAdapter(activity, listView);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position,
            long id) {
        adapter.setSelectedPosition(position);
        if (hospSelectListener != null) {
            hospSelectListener.onItemSelected(adapter.getItems(), position);
        }
    }

    public void setHospSelectListener(
            ItemSelectListener<SearchDoctHospResEntity> l) {
        hospSelectListener = l;
    }

    @Override
    public void refresh() {
        super.refresh();
        // After the base refresh restarts the loader, content is switched off with animation and
        // the list is scrolled to the top.
        showContent(false);
        getPagedListView().scrollTo(0, 0);
    }

    @Override
    public android.support.v4.content.Loader<List<SearchDoctHospResEntity>> onCreateLoader(int id, Bundle args) {
        return new DoctHospLoader(this, getActivity(), items);
    }
    
    @Override
    public void onLoadFinished(android.support.v4.content.Loader<List<SearchDoctHospResEntity>> loader, List<SearchDoctHospResEntity> items) {
        super.onLoadFinished(loader, items);
        // Selection is reported only when the list view is on page 1, so loading further pages
        // keeps the current hospital.
        if (getPagedListView().getCurrentPage() == 1 && items.size() > 0) {
            hospSelectListener.onItemSelected(items, 0);
        } else if (getPagedListView().getCurrentPage() == 1 && items.size() <= 0) {
        	hospSelectListener.onItemSelected(items, -1);
        }
        // The subtitle reads 共N位医生, N doctors in total, using totalCount from the loader; a count
        // of 37 gives 共37位医生.
        getSherlockActivity().getSupportActionBar().setSubtitle("共" + totalCount + "位医生");
    }

    @Override
    protected BaseListAdapter<SearchDoctHospResEntity> createAdapter(
            List<SearchDoctHospResEntity> items) {
        adapter = new SearchHospAdapter(getActivity(), items);
        return adapter;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无医院信息";
    }

    public void setFilterFlag(boolean filterFlag) {
        this.filterFlag = filterFlag;
    }
}
