/*
 * Fetches a doctor's full detail off the main thread for DoctorIntroFragment, using the fragment's
 * GuahaoApi and the doctor id in its doctorBrief. On success it stores the detail in the
 * fragment's doctorDetail and fills the introduction and specialty views. An empty text shows a
 * placeholder instead. On failure it shows a toast built by ErrorMessageHelper.
 */
package com.talvetor.guahao.fragment;

import android.content.Context;

import com.talvetor.guahao.server.entity.DoctorDetailEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.ErrorMessageHelper;
import com.talvetor.guahao.c.ToastHelper;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class DoctorDetailLoadTask extends RoboAsyncTask<DoctorDetailEntity> {

	final DoctorIntroFragment fragment;

	@Override
	public DoctorDetailEntity call() throws OperationFailedException,
			JSONException {
		return fetchDetail();
	}

	@Override
	protected void onSuccess(DoctorDetailEntity t) throws Exception {
		showDetail(t);
	}

	protected DoctorDetailLoadTask(DoctorIntroFragment fragment,
			Context context) {
		super(context);
		this.fragment = fragment;
	}

	public DoctorDetailEntity fetchDetail() throws OperationFailedException,
			JSONException {
		// fragment.doctorBrief must be set before execute, since its doctor id keys the request.
		return fragment.mStub.getDoctorDetail(fragment.doctorBrief.getDoctorId());
	}

	protected void showDetail(DoctorDetailEntity detail) throws Exception {
		// The parent's onSuccess is called here, from the onSuccess override, before the fragment
		// is updated.
		super.onSuccess(detail);
		fragment.doctorDetail = detail;

		// A zero-length introduction shows the placeholder; the specialty below follows the same
		// rule. A kept detail in DoctorIntroFragment is shown this same way.
		if (fragment.doctorDetail.getIntroduction().length() <= 0) {
			fragment.introView.setText("暂无介绍");
		} else {

			fragment.introView.setText(fragment.doctorDetail.getIntroduction());
		}
		if (fragment.doctorDetail.getGoodAt().length() <= 0) {

			fragment.goodAtView.setText("暂无介绍");

		} else {
			fragment.goodAtView.setText(fragment.doctorDetail.getGoodAt());
		}
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		ToastHelper.showToast(fragment.getActivity(),
				ErrorMessageHelper.getErrorMessage(e));
	}
}
