/*
 * Lists shifts, each row showing date, weekday and time period, clinic type, price and a status
 * badge. Rows are reused through a ShiftTableHolder kept in the view tag, and its four views are
 * looked up only on inflation. Each status branch sets the badge's text colour, label and
 * background drawable level together. That way a recycled row never mixes one shift's colour with
 * another's label.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.guahao.c.DateUtils;
import com.talvetor.guahao.server.entity.ShiftTable;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class ShiftTableAdapter extends BaseListAdapter<ShiftTable> {

    public ShiftTableAdapter(Activity activity, List<ShiftTable> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ShiftTable data = items.get(position);
        ShiftTableHolder holder = null;

        if (view == null) {
            holder = new ShiftTableHolder(this);
            view = inflater.inflate(R.layout.doct_schedule_item, null);
            holder.timeView = (TextView) view.findViewById(R.id.doct_schedule_time);
            holder.clinicTypeView = (TextView) view.findViewById(R.id.doct_schedule_clinic_type);
            holder.priceView = (TextView) view.findViewById(R.id.doct_schedule_price);
            holder.statusView = (TextView) view.findViewById(R.id.textStatus);
            view.setTag(holder);
        } else {
            holder = (ShiftTableHolder) view.getTag();
        }
        // The time text is the formatted date, a space, then the weekday name and the time period
        // joined with no separator between them.
        holder.timeView.setText(DateUtils.formatDate(data.getClinicDate()) + " "
				+ DateUtils.getWeekdayName(data.getClinicDate()) + data.getTimePeriod());
        holder.clinicTypeView.setText(data.getClinicType());
        // A price of exactly 0 shows a fixed label instead of the text that DateUtils.formatPrice
        // would produce.
        if (data.getPrice() == 0) {
            holder.priceView.setText("预约");
        } else {
            holder.priceView.setText(DateUtils.formatPrice(data.getPrice()));
        }
        // Levels by status: AVAILABLE 0; FULL 1; INAVAILABLE and any unmatched status 2; STOPPED,
        // CANCELED and OVER 3. Text is white with levels 0, 1 and 3 and black with level 2, so an
        // OVER shift, for example, gets white text on level 3.
        if (data.getStatus() == ShiftTable.Status.AVAILABLE) {
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.white));
			holder.statusView.setText(R.string.flag_schedule_available);
            holder.statusView.getBackground().setLevel(0);
        } else if (data.getStatus() == ShiftTable.Status.FULL) {
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.white));
			holder.statusView.setText(R.string.flag_schedule_full);
            holder.statusView.getBackground().setLevel(1);
        } else if (data.getStatus() == ShiftTable.Status.STOPPED) {
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.white));
			holder.statusView.setText(R.string.flag_schedule_stopped);
            holder.statusView.getBackground().setLevel(3);
		} else if (data.getStatus() == ShiftTable.Status.CANCELED) {
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.white));
			holder.statusView.setText(R.string.flag_schedule_canceled);
            holder.statusView.getBackground().setLevel(3);
		} else if (data.getStatus() == ShiftTable.Status.OVER) {
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.white));
			holder.statusView.setText(R.string.flag_schedule_over);
            holder.statusView.getBackground().setLevel(3);
        } else if (data.getStatus() == ShiftTable.Status.INAVAILABLE) {
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.black));
			holder.statusView.setText(R.string.flag_schedule_inavailable);
            holder.statusView.getBackground().setLevel(2);
		} else {
            // This branch also takes a null status, since comparing null to enum constants with ==
            // just yields false.
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.black));
            holder.statusView.setText(R.string.flag_schedule_invaliable);
            holder.statusView.getBackground().setLevel(2);
        }
        return view;
    }
}
