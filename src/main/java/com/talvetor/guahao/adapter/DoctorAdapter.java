/*
 * Lists doctors with their titles, intro, avatar, hospital and department. Unless the adapter is
 * read-only, it also adds a schedule flag that works as a booking shortcut. getView fills a new or
 * recycled row, styles the flag by whether the doctor has an available schedule, and attaches a
 * DoctorShiftTag naming the doctor and the chosen shift, with the adapter itself as the click
 * listener. onClick reads that tag back and opens an order dialog, shows a toast, or starts the
 * doctor's home page. It passes along the optional department and the showSchedule setting.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageDisplayOptions;
import com.image.loader.ImageLoader;
import android.support.v4.app.FragmentActivity;
import com.talvetor.guahao.c.HeadPicFilters;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.guahao.c.ViewAnimationUtils;
import com.talvetor.guahao.fragment.InitOrderFragment;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.ShiftTable;
import com.talvetor.palm.shchildren.DoctHomeActivity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class DoctorAdapter extends BaseListAdapter<DoctorBriefEntity> implements View.OnClickListener {
    /**
     * Optional department; when it is null, the doctor page and the order fragment are opened
     * through their overloads that take no department.
     */
    private Department department;
    /**
     * Passed unchanged to the doctor home page intent and to the order fragment.
     */
    private boolean showSchedule = false;
    /**
     * Obtained with the application context, not the activity itself.
     */
    private ImageLoader imageLoader;
    private ImageDisplayOptions imageOptions;

    /**
     * When true, the schedule flag is hidden and this adapter gives it no tag or click listener;
     * it is set only in the five-argument constructor.
     */
    private boolean readOnly = false;

    public DoctorAdapter(Activity activity, List<DoctorBriefEntity> items,
                         Department department, boolean showSchedule) {
        super(activity, items);
        this.department = department;
        this.showSchedule = showSchedule;

        imageLoader = ImageLoader.getInstance(activity.getApplicationContext());
        imageOptions = HeadPicFilters.getSmallHeadPicFilter(activity);
    }

    /**
     * Same as the main constructor with no department.
     */
    public DoctorAdapter(Activity activity, List<DoctorBriefEntity> items, boolean showSchedule) {
        this(activity, items, null, showSchedule);
    }

    /**
     * Delegates to the four-argument constructor first, then sets readOnly, which no other path
     * changes.
     */
    public DoctorAdapter(Activity activity, List<DoctorBriefEntity> items,
                         Department department, boolean showSchedule, boolean readOnly) {
        this(activity, items, department, showSchedule);
        this.readOnly = readOnly;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final DoctorBriefEntity data = items.get(position);
        DoctorHolder holder = null;

        if (view == null) {
            holder = new DoctorHolder(this);
            view = inflater.inflate(R.layout.guahao_doctor_item, null);
            bindViews(view, holder);
            view.setTag(holder);
        } else {
            holder = (DoctorHolder) view.getTag();
        }

        holder.nameView.setText(data.getName());
        holder.academicTitleView.setText(data.getAcademicTitle());
        holder.techTitleView.setText(data.getTechTitle());
        holder.introView.setText(data.getIntro());
        holder.academicTitleView.setText(data.getAcademicTitle());

        imageLoader.displayImage(data.getPhotoUrl(), holder.avatarView, imageOptions);

        if (!readOnly) {
            ViewAnimationUtils.setViewGone(holder.scheduleFlagView, false);
            // setViewGone with false keeps the flag shown. Its background level then picks the
            // look: level 1 with the idle text when the doctor has an available schedule, and
            // level 2 with the full text otherwise.
            if (isAvailable(data)) {
                holder.scheduleFlagView.getBackground().setLevel(1);
                holder.scheduleFlagView.setText(R.string.doct_schedulr_idle);
            } else {
                holder.scheduleFlagView.getBackground().setLevel(2);
                holder.scheduleFlagView.setText(R.string.doct_schedule_full);
            }
            // The flag books the doctor's shift: the first available one, else the first one
            // (a toast), else none (the doctor's page).
            DoctorShiftTag tag = new DoctorShiftTag();
            tag.doctor = data;
            tag.shift = flagShift(data);
            // The tag is rebuilt on every bind, so a recycled flag always carries the doctor and
            // shift of the row it now shows.
            holder.scheduleFlagView.setTag(tag);
            holder.scheduleFlagView.setOnClickListener(this);
        } else {
            ViewAnimationUtils.setViewGone(holder.scheduleFlagView, true);
        }

        holder.hospitalView.setText(data.getHospitalName());
        holder.deptView.setText(data.getDeptName());

        return view;
    }

    /**
     * Availability comes from the entity's own hasAvailableSchedule, separately from the scan of
     * the shift list in flagShift.
     */
    private boolean isAvailable(DoctorBriefEntity doctor) {
        return doctor.hasAvailableSchedule();
    }

    /**
     * Returns null for a null or empty list, the first shift whose status is AVAILABLE if there is
     * one, and otherwise the first shift. For example, statuses [FULL, AVAILABLE, FULL] give the
     * second shift, and [FULL, STOPPED] give the first.
     */
    private ShiftTable flagShift(DoctorBriefEntity doctor) {
        List<ShiftTable> shifts = doctor.getSchedules();
        if (shifts == null || shifts.isEmpty()) {
            return null;
        }
        for (ShiftTable shift : shifts) {
            if (shift.getStatus() == ShiftTable.Status.AVAILABLE) {
                return shift;
            }
        }
        return shifts.get(0);
    }

    /**
     * Runs only when a row is inflated. Each id must exist in guahao_doctor_item, or findViewById
     * returns null and the later setText calls throw.
     */
    private void bindViews(View view, DoctorHolder holder) {
        holder.nameView = (TextView) view.findViewById(R.id.doct_list_item_name);
        holder.techTitleView = (TextView) view.findViewById(R.id.doct_list_item_tech_title);
        holder.academicTitleView = (TextView) view.findViewById(R.id.doct_list_item_academic_title);
        holder.introView = (TextView) view.findViewById(R.id.doct_list_item_intro);
        holder.avatarView = (ImageView) view.findViewById(R.id.doct_list_item_avatar);
        holder.scheduleFlagView = (TextView) view.findViewById(R.id.flagSchedule);
        holder.hospitalView = (TextView) view.findViewById(R.id.doct_list_item_hospital);
        holder.deptView = (TextView) view.findViewById(R.id.doct_list_item_dept);
    }

    @Override
    public void onClick(View view) {
        // The cast relies on this listener being set only on schedule flags whose tag is a
        // DoctorShiftTag, as getView does.
        final DoctorShiftTag tag = (DoctorShiftTag) view.getTag();
        if (tag.shift != null) {
            if (tag.shift.getStatus() == ShiftTable.Status.AVAILABLE) {
                showOrderDialog(tag.doctor, tag.shift);
            } else {
                ToastHelper.showToast(activity, R.string.only_to_register_available_order);
            }
        } else if (department != null) {
            // Without a shift, the department decides which createIntent overload runs; both pass
            // true and the showSchedule setting.
            activity.startActivity(
                    DoctHomeActivity.createIntent(tag.doctor, department, true, showSchedule));
        } else {
            activity.startActivity(
                    DoctHomeActivity.createIntent(tag.doctor, true, showSchedule));
        }
    }

    /**
     * The activity must be a FragmentActivity, or the cast throws. Any fragment already
     * tagged "dialog" is removed in the same transaction, so only one order dialog exists.
     */
    private void showOrderDialog(DoctorBriefEntity doctor, ShiftTable table) {
        FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Because the transaction is on the back stack, popping it undoes both the removal of any
        // previous dialog and the showing of the new one.
        ft.addToBackStack(null);

        (department == null ? InitOrderFragment
                .newInstance(doctor, table, showSchedule) : InitOrderFragment
                .newInstance(doctor, department, table, showSchedule)).show(ft, "dialog");
    }
}
