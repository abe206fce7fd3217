/*
 * Lists doctors in a DoctListFragment and has two entry points, each with its own createIntent.
 * The department entry carries a hospital, a department and a list type; the search entry carries
 * a keyword, search results and a request-order flag. Every extra is optional, and the presence of
 * a hospital extra alone decides which fragment gets built. The title comes from the department's
 * name, or the search department's name, and falls back to the guahao string when that name is
 * null or empty.
 */
package com.talvetor.palm.shchildren;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.talvetor.guahao.fragment.DoctListFragment;
import com.talvetor.guahao.fragment.DoctListFragment.DoctListType;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.guahao.server.entity.SearchDoctDeptResEntity;
import com.talvetor.guahao.server.entity.SearchDoctHospResEntity;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.IntentBuilder;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.activity_doct_list)
public class DoctListActivity extends BaseSecondaryActivity implements
		View.OnClickListener {

	/**
	 * Only the department entry point fills this. When it is present, it also takes precedence for
	 * the title in resolveTitle.
	 */
	@InjectExtra(optional = true, value = "com.talvetor.palm.shchildren.extra.DEPARTMENT_ENTITY")
	private Department department;

	/**
	 * Only tested in loadFragment to choose the branch; the fragment itself never receives it.
	 */
	@InjectExtra(optional = true, value = "com.talvetor.palm.shchildren.extra.HOSPITAL_BRIEF_ENTITY")
	private HospitalBriefEntity hospitalBrief;

	@InjectExtra(optional = true, value = "com.talvetor.palm.shchildren.extra.SEARCH_KEYWORD")
	private String keyword;

	@InjectExtra(optional = true, value = "com.talvetor.palm.shchildren.extra.SEARCH_DEPT_RES_ENTITY")
	private SearchDoctDeptResEntity searchDeptResult;

	/**
	 * Written directly onto the built intent by both createIntent methods, under this same key.
	 */
	@InjectExtra(optional = true, value = "com.talvetor.palm.shchildren.extra.DOC_LIST_TYPE")
	private DoctListType listType;

	/**
	 * Stays false unless the search entry point sets it, and is only handed to the search
	 * fragment.
	 */
	@InjectExtra(optional = true, value = "com.talvetor.palm.shchildren.extra.IS_REQUEST_ORDER")
	private boolean requestOrder = false;

	public static Intent createIntent(HospitalBriefEntity hospitalBrief,
			Department department, DoctListType listType) {
		// IntentBuilder has no list-type setter in this chain, so the type is added with putExtra
		// onto the intent that getIntent returns.
		return new IntentBuilder("CHOOSE_DOCTOR")
				.putHospitalBrief(hospitalBrief).putDepartment(department)
				.getIntent()
				.putExtra("com.talvetor.palm.shchildren.extra.DOC_LIST_TYPE", listType);
	}

	/**
	 * Search entry. It puts no hospitalBrief, so loadFragment builds the search fragment, listing
	 * all doctors.
	 */
	public static Intent createIntent(String keyword,
			SearchDoctHospResEntity searchHospResult,
			SearchDoctDeptResEntity searchDeptResult, boolean isRequestOrder) {
		return new IntentBuilder("CHOOSE_DOCTOR")
				.putSearchKeyword(keyword)
				.putSearchHospResult(searchHospResult)
				.putSearchDeptResult(searchDeptResult)
				.putIsRequestOrder(isRequestOrder).getIntent()
				.putExtra("com.talvetor.palm.shchildren.extra.DOC_LIST_TYPE", DoctListType.AllList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupActionBar();
		loadFragment(savedInstanceState);
	}

	private void loadFragment(Bundle savedInstanceState) {
		// Runs only on first creation; after recreation the fragment manager restores the fragment
		// already in the container.
		if (savedInstanceState == null) {
			// Example: an intent from the department createIntent with a non-null hospital takes
			// this branch with department and listType. A search intent carries no hospital and
			// takes the else branch.
			if (hospitalBrief != null) {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.doct_list_container,
								DoctListFragment.newInstance(department,
										listType)).commit();
				Log.e(getClass().getSimpleName(), "" + listType.toString());
			} else {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(
								R.id.doct_list_container,
								DoctListFragment.newSearchInstance(keyword,
										searchDeptResult, requestOrder,
										listType)).commit();
				Log.e(getClass().getSimpleName(), "" + listType.toString());
			}
		}
	}

	private void setupActionBar() {
		com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitleView(this,
				getTitleView(), resolveTitle());
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.ic_back);
	}

	private String resolveTitle() {
		// Department wins when both are present. Example: a department named "" fails the length
		// check below, so the title becomes the guahao string.
		String title = department != null ? department.getDeptName() : searchDeptResult.getDeptName();
		if (title == null || title.length() == 0) {
			return getString(R.string.guahao);
		} else {
			return title;
		}

	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up simply closes the list; no result is set.
			finish();
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {

	}

}
