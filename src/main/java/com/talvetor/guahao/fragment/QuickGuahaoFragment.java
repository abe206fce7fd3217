/*
 * Drives a quick registration form: the user picks a hospital, then a department, then confirms to
 * open the doctor list. State lives in hospital, department and generalDepts. onClick starts
 * pickers for a result (request 0 for hospital, 2 for area) or runs LoadHospitalTask or
 * LoadDeptListTask; those tasks and onActivityResult write state back and call refreshLabels. The
 * department picker is two child list fragments inside fragmentContainer: choosing a group fills
 * the detail list, and choosing a department records it and hides the container. Hospital and
 * department survive recreation through saved state, but generalDepts does not.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.DepartmentGroup;
import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.palm.shchildren.CurrentAreaChooseActivity;
import com.talvetor.palm.shchildren.DoctListActivity;
import com.talvetor.palm.shchildren.GuideActivity;
import com.talvetor.palm.shchildren.HospListActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import java.util.List;

import roboguice.inject.InjectView;

public class QuickGuahaoFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements View.OnClickListener,
		ItemSelectListener<DepartmentGroup>, DepartmentSelectListener {

	@InjectView(R.id.fragmentContainer)
	private View fragmentContainer;
	@InjectView(R.id.imgSpinner)
	private ImageView spinnerImage;
	private TextView hospitalNameView, departmentNameView;
	
	/**
	 * null means not yet chosen; refreshLabels shows the hint text in that case. Both fields are
	 * package-visible so the load tasks can write them.
	 */
	HospitalBriefEntity hospital;
    Department department;
    /**
     * Cache of department groups for the current hospital. null means not loaded, which makes a
     * department tap start LoadDeptListTask; it is cleared whenever the hospital changes.
     */
    List<DepartmentGroup> generalDepts;
    GeneralDeptListFragment generalDeptFragment;
    private DetailDeptListFragment detailDeptFragment;
    @Inject
    GuahaoApi mStub;
    
	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // attachToRoot is false, so the container only supplies layout parameters and the
	        // fragment manager attaches the view.
	        return inflater.inflate(R.layout.palm_guahao_quick, container, false);
	    }
	 
	 @Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			
			getView().findViewById(R.id.home_choose_hosp).setOnClickListener(this);
			getView().findViewById(R.id.home_choose_department).setOnClickListener(this);
			getView().findViewById(R.id.home_sure_btn).setOnClickListener(this);
			getView().findViewById(R.id.guahao_city_name).setOnClickListener(this);
			getView().findViewById(R.id.guahao_help_btn).setOnClickListener(this);
			hospitalNameView = (TextView) getView().findViewById(R.id.home_hosp_name);
			departmentNameView = (TextView) getView().findViewById(R.id.home_dept_name);
			
			// The keys match those written in onSaveInstanceState. generalDepts is not restored,
			// so the next department tap loads it again.
			if (savedInstanceState != null) {
	            hospital = (HospitalBriefEntity) savedInstanceState.getSerializable("savedHospBriefEntity");
	            department = (Department) savedInstanceState.getSerializable("savedDepartment");	
	        } 
			else {
	            // On a fresh start, the hospital stored on the application is used. If there is
	            // none, LoadHospitalTask fetches one asynchronously, and the labels show hints
	            // until it finishes.
	            hospital = ((PalmHospitalApplication)getActivity().getApplication()).getHospitalBrief();
	         
	            if (hospital == null) {
	                new LoadHospitalTask(this, getActivity()).execute();
	            }
	        }
	        
			// Runs after both branches so the labels reflect whatever is known right now; after a
			// fresh start the department is null and shows its hint.
			refreshLabels();
			
			getSherlockActivity().getSupportActionBar().setTitle(R.string.guahao);
			
			// Both list fragments are looked up through this fragment's child manager and must be in
			// the inflated layout; the listener calls below need them non-null.
			generalDeptFragment = (GeneralDeptListFragment) getChildFragmentManager().findFragmentById(R.id.dept_list_general);
			detailDeptFragment = (DetailDeptListFragment) getChildFragmentManager().findFragmentById(R.id.dept_list_detail);
			generalDeptFragment.setOnItemSelectListener(this);
			detailDeptFragment.setItemClickListener(this);
		}
	 
	 @Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);

			outState.putSerializable("savedHospBriefEntity", hospital);
			outState.putSerializable("savedDepartment", department);
		}
	 
	 @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

			// A cancelled picker returns a result other than RESULT_OK and leaves all state
			// unchanged.
			if (resultCode == Activity.RESULT_OK) {
				// 0: hospital chosen, 1: department chosen, 2: area changed
				switch (requestCode) {
				case 0:
					// The extra key must match the one the hospital list writes into its result
					// intent.
					hospital = (HospitalBriefEntity) data
							.getSerializableExtra("com.talvetor.palm.shchildren.extra.HOSPITAL_BRIEF_ENTITY");

					// As in LoadHospitalTask, a new hospital drops the cached groups and the
					// chosen department.
					generalDepts = null;
					department = null;
					refreshLabels();
					break;
				case 1:
					department = (Department) data.getSerializableExtra("com.talvetor.palm.shchildren.extra.DEPARTMENT_ENTITY");
					refreshLabels();
					break;
				case 2:
					// An area change clears both choices. The getActivity check skips
					// refreshLabels when the fragment is detached, since refreshLabels needs
					// getResources.
					hospital = null;
					department = null;
					if (getActivity() != null) 
						refreshLabels();
					break;
				}
			}
		}
	    
	    /**
	     * Each label shows the chosen name in the content colour when set, or the hint text in the
	     * hint colour when null. It is package-visible so LoadHospitalTask can call it.
	     */
	    final void refreshLabels() {
			if (hospital != null) {
				hospitalNameView.setTextColor(getResources().getColor(R.color.home_value_filed_content));
				hospitalNameView.setText(hospital.getName());
			} else {
				hospitalNameView.setTextColor(getResources().getColor(R.color.home_value_filed_hint));
				hospitalNameView.setText(getResources().getText(R.string.home_choose_hospital_hint));
			}
			if (department != null) {
				departmentNameView.setTextColor(getResources().getColor(R.color.home_value_filed_content));
				departmentNameView.setText(department.getName());
			} else {
				departmentNameView.setTextColor(getResources().getColor(R.color.home_value_filed_hint));
				departmentNameView.setText(getResources().getText(R.string.home_choose_department_hint));
			}
		}
	    
	    @Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.guahao_help_btn:
				startActivity(new Intent(getActivity(), GuideActivity.class));
				break;
			case R.id.home_choose_hosp:
				startActivityForResult(new Intent(getActivity(), HospListActivity.class), 0);
				break;
			case R.id.home_choose_department:
				// Without a hospital, the tap loads one instead of opening the picker, so the user
				// must tap again. With a hospital, cached groups open the container directly;
				// otherwise LoadDeptListTask loads them and then opens it.
				if (hospital == null) {
					new LoadHospitalTask(this, getActivity()).execute();
				} else {
					if (generalDepts != null) 
						showContainer();
					 else 
						new LoadDeptListTask(this, getActivity(), hospital.getId()).execute();
					}
				break;
			case R.id.guahao_city_name:
				startActivityForResult(new Intent(getActivity(),
						CurrentAreaChooseActivity.class),
						2);
				// Called right after startActivityForResult so the slide animations apply to the
				// transition into the area chooser.
				getActivity().overridePendingTransition(
						R.anim.forward_activity_move_in,
						R.anim.forward_activity_move_out);
				break;
			case R.id.home_sure_btn:
				// Both choices are required; otherwise a toast is shown and no activity starts.
				if (hospital == null || department == null) {
					ToastHelper.showToast(getActivity(),
							R.string.home_firstly_choose_hospital_hint);
					return;
				}
				startActivity(DoctListActivity.createIntent(hospital, department,
						DoctListFragment.DoctListType.GuaHaoList));
				break;
			default:
				break;
			}
		}
	    
	    @Override
		public void onItemSelected(List<DepartmentGroup> category, int pos) {
			// Reads generalDepts rather than the category argument, with pos indexing the groups.
			// For example, LoadDeptListTask passes 0, which shows the first group's departments.
			detailDeptFragment.setDepartments(generalDepts.get(pos).getDepartments());
		}

		@Override
		public void onDepartmentSelected(Department dept, int deptDisplayIndex) {
			department = dept;
			refreshLabels();
			// Closing the picker once a department is chosen returns the user to the form with the
			// updated label.
			hideContainer();
		}

		private boolean isContainerVisible() {
			return fragmentContainer.getVisibility() == View.VISIBLE;
		}

		private void hideContainer() {
			if (isContainerVisible() == true) {
				fragmentContainer.setVisibility(View.GONE);
				// The spinner drawable's level follows the container: 0 while hidden and 1 while
				// shown.
				spinnerImage.getDrawable().setLevel(0);
			}
		}

		final void showContainer() {
			// The visibility guard means the level changes only when the container actually
			// switches state.
			if (isContainerVisible() == false) {
				fragmentContainer.setVisibility(View.VISIBLE);
				spinnerImage.getDrawable().setLevel(1);
			}
		}
}
