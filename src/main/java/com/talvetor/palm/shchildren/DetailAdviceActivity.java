/*
 * Shows one advice entry. onCreate sets the R.string.zixun title on the support action bar,
 * enables up navigation and starts AdviceLoadTask with this activity; the title and content views
 * are not written in this class.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.AdviceEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * One health article, opened from AdviceListFragment; AdviceLoadTask fetches its text.
 */
@ContentView(R.layout.activity_detail_advice)
public class DetailAdviceActivity extends BaseSecondaryActivity {

	@Inject
	GuahaoApi mStub;

	/**
	 * RoboGuice requires each of these three extras, since none is marked optional.
	 */
	@InjectExtra("com.talvetor.palm.shchildren.extra.ADVICE_CONTENT")
	AdviceEntity advice;

	/**
	 * currentPage and pageCount are read from extras but not used in this class.
	 */
	@InjectExtra("com.talvetor.palm.shchildren.extra.ADVICE_CURRENTPAGENUM")
	int currentPage;

	@InjectExtra("com.talvetor.palm.shchildren.extra.ADVICE_PAGECOUNT")
	int pageCount;

	@InjectView(R.id.advice_detail_title)
	TextView titleText;

	@InjectView(R.id.advice_detail_content)
	TextView contentText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.actionbarsherlock.app.ActionBar actionbar = ActionBarHelper.setTitle(this,
				getSupportActionBar(), R.string.zixun);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setIcon(R.drawable.ic_back);
		new AdviceLoadTask(this, this).execute();
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Every item counts as handled, so the superclass never sees one.
		return true;
	}
}
