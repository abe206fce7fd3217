/*
 * Shows a DepartmentListFragment below a search button, with the yisheng string as the title. The
 * fragment is added only on first creation, because after recreation the fragment manager restores
 * it. A button tap reads the button's editable text and, when it is not empty, calls doSearch,
 * which opens the platform search through startSearch.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.talvetor.guahao.fragment.DepartmentListFragment;
import com.talvetor.guahao.c.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_doct_search)
public class DoctorSearchActivity extends BaseSecondaryActivity implements
        View.OnClickListener {

    @InjectView(R.id.btnSearch)
    private Button searchButton;

    /**
     * Assigned only in addFragment, so after recreation it stays null even though the list is on
     * screen.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();
        setupListeners();
        
        // After recreation the fragment manager has already restored the list.
        if (savedInstanceState == null) {
            // Skipping this after recreation prevents a second list being added on top of the
            // restored one.
            addFragment();
        }
    }

    private void setupActionBar() {
        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitle(this, getTitleView(),
                R.string.yisheng);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnSearch:
            performSearch();
            break;
        }
    }

    private void setupListeners() {
        searchButton.setOnClickListener(this);
    }
    
    private void addFragment() {
    	fragment = new DepartmentListFragment();
    	getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.container, fragment)
        .commit();
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;

        }
        return true;
    }

    private void performSearch() {
        String text = searchButton.getEditableText().toString();
        // Empty text ends the tap here, so no search UI opens.
        if (text.length() > 0) {
            doSearch(text);
        }
    }

    private void doSearch(String keyword) {
    	// The arguments are the standard Activity.startSearch ones: no initial query, no
    	// preselection of it, an empty app-data bundle, and a local rather than global search.
    	startSearch(null, false, new Bundle(), false);
    }
}
