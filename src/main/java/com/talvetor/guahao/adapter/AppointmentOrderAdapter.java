/*
 * Renders appointment orders as list rows and opens the comment screen for an order when its
 * comment view is tapped. getView inflates a row only when no recycled one is given and binds its
 * child views once through bindViews into a holder kept as the row's tag. It then calls bindData
 * on every call. bindData fills the row from the order at that position and tags the comment view
 * with the position, which onClick reads back to find the order. The adapter itself is the click
 * listener for every row, so no per-row listener objects are created.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.talvetor.guahao.c.DateUtils;
import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.palm.shchildren.AddOpenCommentActivity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class AppointmentOrderAdapter extends BaseListAdapter<AppointmentOrder> implements
        View.OnClickListener {

    private ImageLoader imageLoader;

    public AppointmentOrderAdapter(Activity activity, List<AppointmentOrder> objects) {
        super(activity, objects);

        // getInstance is given the application context, and the one loader is reused for every
        // row's avatar.
        imageLoader = ImageLoader.getInstance(activity.getApplicationContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppointmentOrderViewHolder holder;

        if (convertView == null) {
            holder = new AppointmentOrderViewHolder(this);
            convertView = inflater.inflate(R.layout.order_list_item, null);
            bindViews(holder, convertView);
            convertView.setTag(holder);

        } else {
            holder = (AppointmentOrderViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so a reused row is fully overwritten with
        // the current order.
        bindData(holder, position);
        return convertView;
    }

    private void bindData(AppointmentOrderViewHolder holder, int position) {
        AppointmentOrder order = items.get(position);
        // Fee and take time go through DateUtils formatters; every other text field is set exactly
        // as the order returns it.
        holder.feeView.setText(DateUtils.formatPrice(order.getFee()));
        holder.takeTimeView.setText(DateUtils.formatDate(order.getTakeTime()));
        holder.clinicTimeView.setText(order.getClinicTime());
        holder.statusView.setText(order.getOrderStatus());
        holder.timeView.setText(order.getOrderTime());
        holder.hospView.setText(order.getHospName());
        holder.deptView.setText(order.getDeptName());
        holder.takePeopleView.setText(order.getTakePeople());
        imageLoader.displayImage(order.getAvatarUrl(), holder.avatarView);
        holder.academicTitleView.setText(order.getAcademicTitle());
        holder.techTitleView.setText(order.getTechTitle());
        holder.nameView.setText(order.getDoctorName());

        // The position tag is rewritten on every bind, so after recycling it names the row's
        // current order rather than the one the row showed before.
        holder.commentView.setOnClickListener(this);
        holder.commentView.setTag(position);
    }

    /**
     * Looks up each child view of a freshly inflated order row once; getView calls it only when it
     * inflates a new row.
     */
    private void bindViews(AppointmentOrderViewHolder holder, View convertView) {
        holder.academicTitleView = (TextView) convertView.findViewById(R.id.order_list_academic_title);
        holder.avatarView = (ImageView) convertView.findViewById(R.id.order_list_avatar);
        holder.deptView = (TextView) convertView.findViewById(R.id.order_list_dept);
        holder.nameView = (TextView) convertView.findViewById(R.id.order_list_name);
        holder.feeView = (TextView) convertView.findViewById(R.id.order_list_fee);
        holder.hospView = (TextView) convertView.findViewById(R.id.order_list_hosp);
        holder.statusView = (TextView) convertView.findViewById(R.id.order_list_status);
        holder.clinicTimeView = (TextView) convertView.findViewById(R.id.order_list_clinic_time);
        holder.takePeopleView = (TextView) convertView.findViewById(R.id.order_list_take_people);
        holder.takeTimeView = (TextView) convertView.findViewById(R.id.order_list_take_time);
        holder.techTitleView = (TextView) convertView.findViewById(R.id.order_list_tech_title);
        holder.timeView = (TextView) convertView.findViewById(R.id.order_list_time);
        holder.commentView = (TextView) convertView.findViewById(R.id.order_list_comment);
    }

    @Override
    public void onClick(View v) {

        // Only clicks from the comment view are handled; any other view id falls through to the
        // empty default.
        switch (v.getId()) {
            case R.id.order_list_comment:
                // The tag is the boxed position set in bindData and indexes items directly, so the
                // list must not have shrunk since the row was bound.
                int position = (Integer) v.getTag();
                activity.startActivity(AddOpenCommentActivity.createIntent(items.get(position)));
                break;
            default:
                break;
        }
    }
}
