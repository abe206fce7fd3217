/*
 * Shows search results for a query as two linked lists, hospitals and departments, each in its own
 * fragment. The query comes from the intent's "query" extra; it is saved to search history, shown
 * in the title and given to both fragments as their keyword, and the hospital list also gets the
 * current city from GuahaoApi. Picking a hospital passes the list and position to the department
 * fragment. Two tabs toggle a filter flag on both lists, and a new search intent reloads both with
 * its query.
 */
package com.talvetor.palm.shchildren;

import android.content.Intent;
import android.os.Bundle;

import com.google.inject.Inject;
import com.talvetor.guahao.fragment.DoctDeptListFragment;
import com.talvetor.guahao.fragment.DoctHospListFragment;
import com.talvetor.guahao.fragment.ItemSelectListener;
import com.talvetor.guahao.b.SearchHistoryProvider;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.SearchDoctHospResEntity;

import java.util.List;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseSecondaryActivity implements
        com.actionbarsherlock.app.ActionBar.TabListener, ItemSelectListener<SearchDoctHospResEntity> {
    private DoctHospListFragment hospitalFragment;
    private DoctDeptListFragment deptFragment;
    /**
     * The current search text. Tab switches reuse it, and handleSearchIntent replaces it before
     * refreshing.
     */
    private String query;
    @Inject
    GuahaoApi mStub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hospitalFragment = new DoctHospListFragment();
        hospitalFragment.setHospSelectListener(this);
        // commit() only schedules the transaction, so the fragments may not be added yet when the
        // tabs below are created. A tab selection arriving that early is skipped by the isAdded()
        // check in onTabSelected.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.search_hosp_list, hospitalFragment).commit();

        deptFragment = new DoctDeptListFragment();
        getSupportFragmentManager().beginTransaction().replace(
                R.id.search_dept_list, deptFragment).commit();

        // Read from the launching intent here; onNewIntent replaces it for searches started from
        // this screen.
        query = getIntent().getStringExtra("query");
        SearchHistoryProvider.saveQuery(this, query);

        com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
        actionBar.setTitle("搜索：" + query);
        // tab navigation mode
        actionBar.setNavigationMode(com.actionbarsherlock.app.ActionBar.NAVIGATION_MODE_TABS);
        // Tab 0 shows all doctors and tab 1 sets the filter flag on both fragments; see
        // onTabSelected.
        actionBar.addTab(actionBar.newTab().setText("所有医生").setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText("有号医生").setTabListener(this));

        hospitalFragment.setCity(mStub.getCurrentCity());
        hospitalFragment.setKeyword(query);
        deptFragment.setKeyword(query);
    }

    @Override
    public void onItemSelected(List<SearchDoctHospResEntity> hospitals,
                               int position) {
        deptFragment.selectHospital(hospitals, position);
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        getSupportMenuInflater().inflate(R.menu.activity_search, menu);
        return true;
    }

    private void handleSearchIntent(Intent intent) {
        // Only ACTION_SEARCH intents change anything. The hospital list is refreshed and the
        // department fragment's loading state is cleared, while the filter flag from the current
        // tab stays as it was.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra("query");
            SearchHistoryProvider.saveQuery(this, query);

            getSupportActionBar().setTitle("搜索：" + query);

            hospitalFragment.setCity(mStub.getCurrentCity());
            hospitalFragment.setKeyword(query);
            deptFragment.setKeyword(query);
            hospitalFragment.refresh();
            deptFragment.setLoading(false);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // started the activity.
        setIntent(intent);
        handleSearchIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search_menu_search:
                onSearchRequested();
                break;

            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    @Override
    public boolean onSearchRequested() {
        // Opens the search UI with no preset query, an empty app-data bundle, and local rather
        // than global search.
        startSearch(null, false, new Bundle(), false);
        return true;
    }

    @Override
    public void onTabSelected(com.actionbarsherlock.app.ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {
        // Both branches run the same steps and differ only in the filter flag: false for tab 0,
        // true for any other tab.
        if (hospitalFragment.isAdded()) {
            if (tab.getPosition() == 0) {
                hospitalFragment.setKeyword(query);
                deptFragment.setKeyword(query);
                hospitalFragment.setFilterFlag(false);
                deptFragment.setFilterFlag(false);
                hospitalFragment.refresh();
                deptFragment.setLoading(false);
            } else {
                hospitalFragment.setKeyword(query);
                deptFragment.setKeyword(query);
                hospitalFragment.setFilterFlag(true);
                deptFragment.setFilterFlag(true);
                hospitalFragment.refresh();
                deptFragment.setLoading(false);
            }
        }
    }

    @Override
    public void onTabUnselected(com.actionbarsherlock.app.ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {
    }

    @Override
    public void onTabReselected(com.actionbarsherlock.app.ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {
    }
}
