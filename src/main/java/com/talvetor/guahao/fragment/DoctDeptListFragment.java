/*
 * Shows the departments of one hospital chosen elsewhere. It takes them from that hospital's
 * cached list when it has one and otherwise fetches them through DoctDeptLoader. selectHospital is
 * the entry point: it stores the hospital list and index that the loader and the click handler
 * later read, then either shows the cached departments or restarts the loader. When a load
 * finishes, the result is written back onto the selected hospital, so choosing that hospital again
 * skips the server. A click opens the doctor list for the keyword, the selected hospital, the
 * tapped department and the filter flag.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.SearchDeptAdapter;
import com.talvetor.guahao.adapter.BaseListAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.SearchDoctDeptResEntity;
import com.talvetor.guahao.server.entity.SearchDoctHospResEntity;
import com.talvetor.palm.shchildren.DoctListActivity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class DoctDeptListFragment extends BaseListFragment<SearchDoctDeptResEntity> {

    /**
     * Read by DoctDeptLoader when it queries departments, together with deptCode and hospIndex.
     */
    volatile String keyword;
    volatile String deptCode;
    /**
     * Index into hospitals; -1 means no hospital is selected.
     */
    volatile int hospIndex;
    
    List<SearchDoctHospResEntity> hospitals;
    
    @Inject
    GuahaoApi mStub;
    
    boolean filterFlag = false;

    @Override
    protected void setupAdapter(Activity activity, ListView listView) {
        super.setupAdapter(activity, listView);
        listView.setBackgroundResource(R.color.white);
        listView.setDividerHeight(0);
        listView.setDivider(null);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // Clicks need a selected hospital; with index -1 the items are cleared, so there is no row
        // to click.
        startActivity(DoctListActivity.createIntent(keyword, hospitals.get(hospIndex), items.get(position), filterFlag));
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    
    public void selectHospital(List<SearchDoctHospResEntity> hospitals, int hospIndex) {
        this.hospitals = hospitals;
        this.hospIndex = hospIndex;
        // -1 means no hospital, so the list is cleared rather than indexed.
        if (hospIndex == -1) {
            items.clear();
            setLoading(true);
            showEmptyText(getEmptyMessage());
        } else {
            // items now refers to the hospital's own department list object rather than a separate
            // one.
            items = hospitals.get(hospIndex).getDepts();
            if (items == null || items.size() == 0) {
                // deptCode is set only on this path, before the loader restarts, because
                // DoctDeptLoader returns an empty list while it is null.
                deptCode = hospitals.get(hospIndex).getDeptCode();
                setLoading(false);
                // The restarted loader is built in onCreateLoader from the current items field,
                // which here is null or empty.
                getLoaderManager().restartLoader(0, null, this);
            } else {
                getAdapter().replaceItems(items);
            }
        }
    }

    @Override
    public android.support.v4.content.Loader<List<SearchDoctDeptResEntity>> onCreateLoader(int id,
            Bundle args) {
        return new DoctDeptLoader(this, getActivity(), items);
    }

    @Override
    protected BaseListAdapter<SearchDoctDeptResEntity> createAdapter(
            List<SearchDoctDeptResEntity> items) {
        return new SearchDeptAdapter(getActivity(), items);
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无科室信息";
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    
    @Override
    public void onLoadFinished(android.support.v4.content.Loader<List<SearchDoctDeptResEntity>> loader, List<SearchDoctDeptResEntity> items) {
        // After the base handler, the result is kept on the selected hospital as its cached
        // department list; with none selected (-1) there is nothing to keep it on.
        super.onLoadFinished(loader, items);
        if (hospitals != null && hospIndex != -1) {
            hospitals.get(hospIndex).setDepts(items);
        }
    }
    
    public void setFilterFlag(boolean filterFlag) {
        this.filterFlag = filterFlag;
    }
}
