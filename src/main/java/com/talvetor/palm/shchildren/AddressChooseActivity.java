package com.talvetor.palm.shchildren;

import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.CityEntity;

import java.util.ArrayList;

import roboguice.inject.ContentView;

/**
 * Choice of a contact's address: AddressListTask shows the areas level by level, and the last
 * level's FillLocationFragment returns the area path and the street address with RESULT_OK.
 */
@ContentView(R.layout.activity_address_choose)
public class AddressChooseActivity extends BaseActivity {

	@Inject
	GuahaoApi mStub;

	ArrayList<CityEntity> cityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.actionbarsherlock.app.ActionBar bar = ActionBarHelper.setTitleView(this,
				getSupportActionBar(), "选择地址");
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setIcon(R.drawable.ic_back);

		new AddressListTask(this, this).execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}
}
