/*
 * Lists the hospitals held by PalmHospitalApplication through HospitalAdapter, which is also given
 * the current flag. On a tap it stores the chosen hospital's flag and name back into the
 * application and finishes with RESULT_OK. HomeActivity opens it with request 1 and reloads
 * hospital info on that result.
 */
package com.talvetor.palm.shchildren;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.HospitalAdapter;
import com.talvetor.guahao.server.entity.HospitalInfo;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 医院选择页面
 */
@ContentView(R.layout.hospital_choose)
public class HospitalChooseActivity extends BaseSecondaryActivity implements
		AdapterView.OnItemClickListener {

	@InjectView(R.id.plamlist) private ListView hospitalList;
	@Inject private Application mApplication;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<HospitalInfo> hospitals = ((PalmHospitalApplication) mApplication).getHospitalList();
		String hospFlag = ((PalmHospitalApplication) mApplication).getHospFlag();
		hospitalList.setAdapter(new HospitalAdapter(HospitalChooseActivity.this, hospitals, hospFlag));
		hospitalList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes arrays rebuilt from the application's list at click time, so it matches
		// the adapter only while that list is unchanged; position 2 reads the third hospital's
		// flag and name.
		String hospFlag = getHospitalCodes()[position];
		String hospName = getHospitalNames()[position];
		// An item with a null or empty flag is ignored: nothing is saved, no result is set and the
		// screen stays open.
		if (hospFlag == null || "".equals(hospFlag)) {
			return;
		}
		((PalmHospitalApplication) mApplication).saveHospFlag(hospFlag);
		((PalmHospitalApplication) mApplication).setHospFlag(hospFlag);
		((PalmHospitalApplication) mApplication).setHospName(hospName);
		this.setResult(RESULT_OK);
		finish();
	}

	/**
	 * Copies names in list order, so index i matches getHospitalCodes()[i]; an empty list gives an
	 * empty array.
	 */
	private String[] getHospitalNames() {
		ArrayList<HospitalInfo> hospitalInfos = ((PalmHospitalApplication) mApplication)
				.getHospitalList();
		String[] hnames = new String[hospitalInfos.size()];
		int i = 0;
		for (HospitalInfo hospitalInfo : hospitalInfos) {
			hnames[i] = hospitalInfo.getHospitalName();
			i++;
		}
		return hnames;
	}

	private String[] getHospitalCodes() {
		ArrayList<HospitalInfo> hospitalInfos = ((PalmHospitalApplication) mApplication).getHospitalList();
		String[] hcodes = new String[hospitalInfos.size()];
		int i = 0;
		for (HospitalInfo hospitalInfo : hospitalInfos) {
			hcodes[i] = hospitalInfo.getHospitalFlag();
			i++;
		}
		return hcodes;
	}

}
