/*
 * Shows a doctor's profile and schedule. The brief data, meaning name, hospital, department,
 * titles and photo, comes from the DoctorBriefEntity given to newInstance. The introduction and
 * specialty come from doctorDetail, which is either restored from saved state or fetched by
 * DoctorDetailLoadTask. Every view creation also starts a ShiftTableTask, and scheduleAdapter
 * wraps shiftTables. Tapping an available shift starts booking, or login when the user is not
 * logged in; any other status shows a toast. Several fields are package-private so that the task
 * classes can read or write them.
 */
package com.talvetor.guahao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.ShiftTableAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.DoctorDetailEntity;
import com.talvetor.guahao.server.entity.ShiftTable;
import com.talvetor.guahao.c.HeadPicFilters;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.guahao.view.NoScrollListView;
import com.talvetor.palm.shchildren.AppointmentInfoActivity;
import com.talvetor.palm.shchildren.LoginActivity;
import com.talvetor.palm.shchildren.R;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class DoctorIntroFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements
		AdapterView.OnItemClickListener {

	@InjectView(R.id.doct_intro_name)
	private TextView nameView;
	@InjectView(R.id.doct_intro_hosp_name)
	private TextView hospitalNameView;
	@InjectView(R.id.doct_intro_dept_name)
	private TextView deptNameView;
	@InjectView(R.id.doct_intro_academic_title)
	private TextView academicTitleView;
	@InjectView(R.id.doct_intro_tech_title)
	private TextView techTitleView;
	/**
	 * Package-visible because DoctorDetailLoadTask writes into this view and goodAtView.
	 */
	@InjectView(R.id.doct_intro_intro_content)
	TextView introView;
	@InjectView(R.id.doct_intro_good_at)
	TextView goodAtView;

	@InjectView(R.id.doct_intro_header)
	private ImageView headerImage;

	/**
	 * doctorBrief must be set before onViewCreated, which reads it without a check. It,
	 * doctorDetail and department are the values written to saved state.
	 */
	DoctorBriefEntity doctorBrief;
	DoctorDetailEntity doctorDetail;
	private Department department;

	/**
	 * The schedule list gets its rows from this adapter, which wraps shiftTables.
	 */
	ShiftTableAdapter scheduleAdapter;

	@Inject
	GuahaoApi mStub;

	@InjectView(R.id.listSchedule)
	private NoScrollListView scheduleList;
	@InjectView(R.id.doct_schedule_information)
	View scheduleInfoView;

	private com.image.loader.ImageDisplayOptions imageOptions;

	/**
	 * onItemClick indexes this list by the row position, so it must hold the same entries the
	 * adapter shows.
	 */
	List<ShiftTable> shiftTables;

	/**
	 * Passed to AppointmentInfoActivity.newIntent when a shift is booked; it starts as false in
	 * the constructor.
	 */
	boolean fromDepartment;

	public DoctorIntroFragment() {
		shiftTables = new ArrayList<ShiftTable>();
		fromDepartment = false;
	}

	/**
	 * Values are put into fields, not arguments, so only those written by onSaveInstanceState are
	 * restored after recreation.
	 */
	public static DoctorIntroFragment newInstance(
			DoctorBriefEntity doctorBrief,
			Department department, boolean fromDepartment) {
		DoctorIntroFragment fragment = new DoctorIntroFragment();
		fragment.doctorBrief = doctorBrief;
		fragment.department = department;
		fragment.fromDepartment = fromDepartment;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Options for the header photo, built once per onCreate and used in onViewCreated.
		imageOptions = HeadPicFilters.getHeadPicFilter(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.palm_doct_home, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A recreated fragment restores the brief, the detail and the department; a detail that
		// was already fetched is then shown without a new request.
		if (savedInstanceState != null) {
			doctorBrief = (DoctorBriefEntity) savedInstanceState
					.getSerializable("doctBriefEntity");
			doctorDetail = (DoctorDetailEntity) savedInstanceState
					.getSerializable("doctDetailEntity");
			department = (Department) savedInstanceState
					.getSerializable("department");
		}
		// A kept detail is shown directly, with the same placeholder for an empty field.
		// Otherwise DoctorDetailLoadTask fetches it and fills the same two views.
		if (doctorDetail != null) {
			introView.setText(doctorDetail.getIntroduction().length() <= 0 ? "暂无介绍"
					: doctorDetail.getIntroduction());
			goodAtView.setText(doctorDetail.getGoodAt().length() <= 0 ? "暂无介绍"
					: doctorDetail.getGoodAt());
		} else {
			new DoctorDetailLoadTask(this, getActivity()).execute();
		}

		// These fields come from doctorBrief only; the fetched detail fills just the introduction
		// and specialty.
		nameView.setText(doctorBrief.getDoctorName());
		hospitalNameView.setText(doctorBrief.getHospitalName());
		deptNameView.setText(doctorBrief.getDepartmentName());
		academicTitleView.setText(doctorBrief.getAcademicTitle());
		techTitleView.setText(doctorBrief.getTechTitle());

		// The header photo is loaded by URL through the shared ImageLoader with the options from
		// onCreate.
		com.image.loader.ImageLoader.getInstance(getActivity().getApplicationContext()).displayImage(doctorBrief.getPhotoUrl(),
				headerImage, imageOptions);

		scheduleAdapter = new ShiftTableAdapter(getActivity(), shiftTables);
		scheduleList.setAdapter(scheduleAdapter);
		scheduleList.setOnItemClickListener(this);

		// The schedule is requested on every view creation, even when the detail came from saved
		// state.
		new ShiftTableTask(this, getActivity()).execute();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("doctDetailEntity", doctorDetail);
		outState.putSerializable("doctBriefEntity", doctorBrief);
		outState.putSerializable("department", department);
	}

	/**
	 * The department from newInstance wins when present. Example: opened with a null department,
	 * the id comes from doctorBrief.getDepartmentId().
	 */
	public String getDepartmentId() {
		return department != null ? department.getId() : doctorBrief.getDepartmentId();
	}

	public String getDoctorId() {
		return doctorBrief.getDoctorId();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ShiftTable shiftTable = shiftTables.get(position);

		// Only AVAILABLE leads to booking; every other status is explained in a toast.
		if (shiftTable.getStatus() == ShiftTable.Status.AVAILABLE) {
			startAppointment(shiftTable);
		} else {
			ToastHelper.showToast(getActivity(), getStatusMessage(shiftTable.getStatus()));
		}
	}

	/**
	 * Maps FULL, INAVAILABLE, CANCELED, STOPPED and OVER to their own strings. Any other status
	 * falls through to schedule_is_invaliable.
	 */
	private String getStatusMessage(ShiftTable.Status status) {
		String msgString;
		if (status == ShiftTable.Status.FULL) {
			msgString = getString(R.string.schedule_is_full);
		} else if (status == ShiftTable.Status.INAVAILABLE) {
			msgString = getString(R.string.schedule_is_inavailable);
		} else if (status == ShiftTable.Status.CANCELED) {
			msgString = getString(R.string.schedule_is_canceled);
		} else if (status == ShiftTable.Status.STOPPED) {
			msgString = getString(R.string.schedule_is_stopped);
		} else if (status == ShiftTable.Status.OVER) {
			msgString = getString(R.string.schedule_is_over);
		} else {
			msgString = getString(R.string.schedule_is_invaliable);
		}
		return msgString;
	}

	@SuppressWarnings("static-access")
	private void startAppointment(ShiftTable shiftTable) {
		// When not logged in, the login screen opens instead of the booking screen; the tapped
		// shift is not passed on.
		if (mStub.isLoggedIn()) {
			startActivity(AppointmentInfoActivity.newIntent(shiftTable,
					doctorBrief, fromDepartment));
		} else {
			startActivity(LoginActivity.newIntent());
		}
	}
}
