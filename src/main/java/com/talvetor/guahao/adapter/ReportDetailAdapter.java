/*
 * Renders each ReportDetailEntity as a title above one line per column, each line holding the
 * column's name and value. getView first rebuilds the column container with one horizontal pair of
 * gray text views per column. It then walks those children in order and fills them from the column
 * at the same index, appending icons to the value as ImageSpans over placeholder text. A value can
 * end with up to two icons, one arrow mark and one key mark.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.guahao.server.entity.ReportDetailEntity;
import com.talvetor.palm.shchildren.R;

import java.util.List;

public class ReportDetailAdapter extends BaseListAdapter<ReportDetailEntity> {

    public ReportDetailAdapter(Activity activity, List<ReportDetailEntity> objects) {
        super(activity, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportDetailViewHolder holder;
        // A new holder is made on every call and never stored as a tag, so the title and column
        // views are looked up each time.
        holder = new ReportDetailViewHolder(this);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.report_detail_list_item, null);
        }
        holder.titleView = (TextView) convertView.findViewById(R.id.report_detail_title);
        holder.columnLayout = (LinearLayout) convertView.findViewById(R.id.report_detail_column);
        // Clearing is needed because a recycled row still holds the column lines of the item it
        // showed before; without it, lines would accumulate.
        holder.columnLayout.removeAllViews();
        for (int i = 0; i < items.get(position).columns.size(); i++) {
            LinearLayout ll = new LinearLayout(activity);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            ll.setLayoutParams(params);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            TextView itemnameView = new TextView(activity);
            LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            itemnameView.setLayoutParams(itemParams);
            itemnameView.setTextColor(activity.getResources().getColor(R.color.report_list_gray));
            ll.addView(itemnameView);
            TextView itemvalueView = new TextView(activity);
            LayoutParams valueParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            itemvalueView.setLayoutParams(valueParams);
            itemvalueView.setTextColor(activity.getResources().getColor(R.color.report_list_gray));
            ll.addView(itemvalueView);
            holder.columnLayout.addView(ll);
        }
        holder.titleView.setText(items.get(position).title);
        // The child count equals the column count just built, so child i matches columns.get(i);
        // child 0 of each line is the name view and child 1 the value view.
        for (int i = 0; i < holder.columnLayout.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) holder.columnLayout.getChildAt(i);
            TextView item = (TextView) child.getChildAt(0);
            item.setText(items.get(position).columns.get(i).name);
            TextView value = (TextView) child.getChildAt(1);
            value.setText(items.get(position).columns.get(i).value);
            String type = items.get(position).columns.get(i).type;
            // "arrows_*" marks a value above/below range, "key_*" a positive/negative result
            if (type != null && !"".equals(type)) {
                // Each pair is an if/else, so arrows_1 wins over arrows_0 and key_1 over key_0
                // when both appear, while the arrow and key checks run independently.
                if (type.contains("arrows_1")) {
                    Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.report_up);
                    SpannableString sps = new SpannableString("  reportup");
                    // The text is ten characters long, so the span from 2 to 10 covers exactly the
                    // word reportup; the image replaces that word and the two leading spaces stay
                    // as a gap after the value.
                    sps.setSpan(new ImageSpan(activity, icon, ImageSpan.ALIGN_BASELINE), 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    value.append(sps);
                } else if (type.contains("arrows_0")) {
                    Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.report_down);
                    SpannableString sps = new SpannableString("  reportdown");
                    // The same layout with twelve characters: the span from 2 to 12 covers
                    // reportdown.
                    sps.setSpan(new ImageSpan(activity, icon, ImageSpan.ALIGN_BASELINE), 2, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    value.append(sps);
                }
                if (type.contains("key_1")) {
                    Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.report_positive);
                    SpannableString sps = new SpannableString("  reportpositive");
                    // Sixteen characters, so the span from 2 to 16 covers reportpositive; the same
                    // numbers fit reportnegative below.
                    sps.setSpan(new ImageSpan(activity, icon, ImageSpan.ALIGN_BASELINE), 2, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    value.append(sps);
                } else if (type.contains("key_0")) {
                    Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.report_negative);
                    SpannableString sps = new SpannableString("  reportnegative");
                    sps.setSpan(new ImageSpan(activity, icon, ImageSpan.ALIGN_BASELINE), 2, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    value.append(sps);
                }
            }
        }
        return convertView;
    }

}
