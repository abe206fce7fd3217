/*
 * Feeds a Gallery one ImageView per floor picture. The caller sets the screen size and the top
 * offset through the two setters. getView sizes each view from these values and fills it by
 * decoding the picture's asset again on every call.
 */
package com.talvetor.plamHospital.view;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.talvetor.plamHospital.module.Image;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows each floor picture from the app's assets, fitted into the screen below the top offset
 * (the status bar and the action bar).
 */
public class GalleryAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<Image> images;
    /**
     * The sizes stay 0 until setScreenSize and setTopOffset are called, so both must be set before
     * the gallery first asks for views.
     */
    private int screenWidth;
    private int screenHeight;
    private int topOffset;

    public GalleryAdapter(Activity activity, ArrayList<Image> images) {
        this.activity = activity;
        this.images = images;
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setTopOffset(int offset) {
        topOffset = offset;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(activity) : (ImageView) convertView;
        // Each view takes the full width and the height below the offset; for example, a screen
        // 1280 pixels high with a 146-pixel offset gives 1134.
        imageView.setLayoutParams(new Gallery.LayoutParams(screenWidth, screenHeight - topOffset));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            InputStream in = activity.getAssets().open(images.get(position).getFileName());
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            // getView cannot throw a checked exception, so a missing or unreadable asset fails as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
        return imageView;
    }
}
