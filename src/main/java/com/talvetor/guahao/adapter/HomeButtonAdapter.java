/*
 * Builds the cells of the home screen's button grid. Each cell is a label from a string resource
 * id with an icon drawable above it, both taken from parallel lists by position. The icon size is
 * read once in the constructor from one reference bitmap and applied to every icon, so each icon
 * is drawn at that size whatever its own dimensions.
 */
package com.talvetor.guahao.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.palm.shchildren.R;

import java.util.List;

public class HomeButtonAdapter extends BaseAdapter {

    private List<Integer> textIds;
    private List<Integer> iconIds;
    private Activity activity;
    private int iconWidth;
    private int iconHeight;

    public HomeButtonAdapter(Activity activity, List<Integer> textIds, List<Integer> iconIds) {
        this.textIds = textIds;
        this.iconIds = iconIds;
        this.activity = activity;

        // 根据原始图片大小确定按钮高度
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.icon_daohang_select);
        // Only the width and height are kept; the bitmap is recycled right after and must not be
        // used again.
        iconWidth = bitmap.getWidth();
        iconHeight = bitmap.getHeight();
        bitmap.recycle();
    }

    @Override
    public int getCount() {
        // The count comes from textIds alone, so iconIds needs at least as many entries.
        return textIds.size();
    }

    @Override
    public Object getItem(int position) {
        return textIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeButtonViewHolder holder = new HomeButtonViewHolder(this);
        LayoutInflater inflater = activity.getLayoutInflater();
        convertView = inflater.inflate(R.layout.home_button, null);
        holder.label = (TextView) convertView.findViewById(R.id.btn1);
        // The row's tag is the text resource id rather than the holder, and a new row is inflated
        // on every call.
        convertView.setTag(textIds.get(position));
        holder.label.setText(textIds.get(position));
        Drawable drawable = activity.getResources().getDrawable(iconIds.get(position));
        drawable.setBounds(0, 0, iconWidth, iconHeight);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()
        // 指定大小，否则没有效果
        holder.label.setCompoundDrawables(null, drawable, null, null);
        return convertView;
    }

}
