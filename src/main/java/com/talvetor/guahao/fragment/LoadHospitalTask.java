/*
 * Fetches the hospital detail through QuickGuahaoFragment's API, parses it into a brief entity,
 * and on success makes that entity the fragment's hospital.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.server.parser.HospitalJsonParser;
import com.talvetor.guahao.c.DialogAsyncTask;

import org.json.JSONException;

class LoadHospitalTask extends DialogAsyncTask {
	final QuickGuahaoFragment fragment;
	
	protected LoadHospitalTask(QuickGuahaoFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }
	
	@Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchHospital();
    }
	
	public HospitalBriefEntity fetchHospital() throws OperationFailedException, JSONException {
		return HospitalJsonParser.getHospitalBrief(fragment.mStub.getHospitalDetail());
	}
	
	protected void onHospitalLoaded(HospitalBriefEntity hospital) throws PackageManager.NameNotFoundException {
		super.onSuccess(hospital);
        fragment.hospital = hospital;
        // A new hospital invalidates the cached department groups and the chosen department. Both
        // are cleared before refreshLabels redraws the hospital name and the department hint, so
        // the next department tap reloads the groups.
        fragment.generalDepts = null;
        fragment.department = null;
        fragment.refreshLabels();
    }
	
	@Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException {
        // The cast holds because call returns the entity produced by fetchHospital.
        onHospitalLoaded((HospitalBriefEntity) t);
    }

}
