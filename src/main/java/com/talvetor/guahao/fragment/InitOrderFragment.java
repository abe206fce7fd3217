/*
 * Dialog that shows one doctor and one shift before booking and sends the user on to the next
 * step. newInstance packs the doctor, the shift, an optional department and the forGuahao flag
 * into arguments. onCreate reads them back, and onViewCreated fills the injected views. When the
 * shift carries no fee, an available shift starts an OrderInfoTask that later writes the price
 * into fee, while an unavailable shift disables the confirm button and shows its status text. The
 * confirm button leads to contact choosing when the user is logged in, and to login otherwise.
 */
package com.talvetor.guahao.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.ShiftTable;
import com.talvetor.guahao.c.DateUtils;
import com.talvetor.guahao.c.ViewAnimationUtils;
import com.talvetor.palm.shchildren.ContactChooseActivity;
import com.talvetor.palm.shchildren.LoginActivity;
import com.talvetor.palm.shchildren.R;

import roboguice.inject.InjectView;

public class InitOrderFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockDialogFragment implements View.OnClickListener {

    @InjectView(R.id.init_order_avatar)
    private ImageView avatar;
    
    @InjectView(R.id.init_order_name)
    private TextView doctorName;
    
    @InjectView(R.id.init_order_aca_name)
    private TextView acaName;
    
    @InjectView(R.id.init_order_tech_name)
    private TextView techName;
    
    @InjectView(R.id.init_order_clinic_type)
    private TextView clinicType;

    
    @InjectView(R.id.init_order_time)
    private TextView time;
    
    @InjectView(R.id.init_order_cancel)
    private Button cancelButton;
    
    @InjectView(R.id.init_order_sure)
    private Button sureButton;
    
    /*医生的挂号费*/
    @InjectView(R.id.init_order_fee)
    TextView fee;
    
    private volatile DoctorBriefEntity doctor;

    private ShiftTable shiftTable;
    
    private Department department;
    
    private boolean forGuahao;
    
    @InjectView(R.id.init_order_multi_dept_hint)
    private TextView multiDeptHint;
    
    /**
     * Package-visible so OrderInfoTask can call the server through it. onClick also asks it for
     * the login state.
     */
    @Inject
    GuahaoApi mStub;
    
    /**
     * Leaves out department, so onCreate reads null for it.
     */
    public static DialogFragment newInstance(DoctorBriefEntity doctor, ShiftTable table, boolean forGuahao){
        InitOrderFragment fragment = new InitOrderFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate.
        args.putSerializable("briefEntity", doctor);
        args.putSerializable("shiftTable", table);
        args.putBoolean("IsForGuahao", forGuahao);
        fragment.setArguments(args);
        return fragment;
    }

    public static DialogFragment newInstance(DoctorBriefEntity doctor, Department department, ShiftTable table, boolean forGuahao){
        InitOrderFragment fragment = new InitOrderFragment();
        Bundle args = new Bundle();
        args.putSerializable("briefEntity", doctor);
        args.putSerializable("department", department);
        args.putSerializable("shiftTable", table);
        args.putBoolean("IsForGuahao", forGuahao);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_Sherlock_Light_Dialog);
        // Arguments are only set by newInstance. A fragment built any other way has no arguments,
        // and this line fails.
        doctor = (DoctorBriefEntity) getArguments().getSerializable("briefEntity");
        shiftTable = (ShiftTable) getArguments().getSerializable("shiftTable");
        department = (Department) getArguments().getSerializable("department");
        forGuahao = getArguments().getBoolean("IsForGuahao");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 设置Fragment的布局
        return inflater.inflate(R.layout.fragment_init_order, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.image.loader.ImageLoader.getInstance(getActivity().getApplicationContext()).displayImage(doctor.getPhotoUrl(), avatar);
        doctorName.setText(doctor.getDoctorName());
        acaName.setText(doctor.getAcademicTitle());
        techName.setText(doctor.getTechTitle());
        clinicType.setText(shiftTable.getClinicType());
        departmentName.setText(shiftTable.getDepartmentName());
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        // Builds the date, a space, the weekday name and the time period, with no separator
        // between the last two.
        time.setText(DateUtils.formatDate(shiftTable.getDate()) + " " + DateUtils.getWeekdayName(shiftTable.getDate()) + shiftTable.getTimePeriod());
        // A fee of 0 means the shift carries no price, so the price is fetched only when the shift
        // can still be booked. Any other status disables the confirm button and uses the status
        // description as its label.
        if (shiftTable.getFee() == 0) {
            if (shiftTable.getStatus() == ShiftTable.Status.AVAILABLE) {
                fee.setText("正在查询，请稍后...");
                new OrderInfoTask(this, getActivity(), doctor.getDoctorId(), shiftTable.getShiftId()).execute();
            } else {
                sureButton.setEnabled(false);
                sureButton.setText(shiftTable.getStatus().getDescription());
            }
        } else {
            // A known fee is shown at once, and the confirm button still follows the status.
            fee.setText(DateUtils.formatPrice(shiftTable.getFee()) + " 元");
            if (shiftTable.getStatus() != ShiftTable.Status.AVAILABLE) {
                sureButton.setEnabled(false);
                sureButton.setText(shiftTable.getStatus().getDescription());
            }
        }

        // The hint view is passed to setViewGone only when the departments text holds a comma.
        // Otherwise it keeps its layout state.
        if (doctor.getDepartments().contains(",")) {
            ViewAnimationUtils.setViewGone(multiDeptHint, false);
        }

    }
    /*显示科室*/
    @InjectView(R.id.init_order_department)
    private TextView departmentName;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.init_order_cancel:
                // Pops the activity's top back-stack entry.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.init_order_sure:
                // When logged in, this opens contact choosing with this doctor, shift and flag,
                // then pops the back stack. Otherwise it opens login and leaves the dialog up, so
                // confirm can be pressed again after logging in.
                if(mStub.isLoggedIn()) {
                    startActivity(ContactChooseActivity.createIntent(doctor, shiftTable, true, forGuahao));
                    getActivity().getSupportFragmentManager().popBackStack();
                }else {
                    startActivity(LoginActivity.newIntent());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // forGuahao is already set here, because onCreate runs before the dialog is created.
        if (forGuahao) {
            dialog.setTitle(R.string.guahao);
        } else {
            dialog.setTitle(R.string.appointment);
        }
        return dialog;

    }

}
