/*
 * Shows the in-hospital floor pictures in a gallery view. onCreate measures the screen, the status
 * bar and the action bar. It then passes these sizes to the gallery adapter as a screen size and a
 * top offset. The image list is built in code and holds a single floor picture.
 */
package com.talvetor.plamHospital.control;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.palm.shchildren.BaseActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.plamHospital.module.Image;
import com.talvetor.plamHospital.view.GalleryAdapter;
import com.talvetor.plamHospital.view.MyGallery;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_hospital_pics)
//院内导航
public class HospitalPicsActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();

    @InjectView(R.id.hospitalGallery)
    private MyGallery gallery;

    /**
     * Pixel sizes that initMemberParams fills once, before the adapter is created; until then they
     * stay 0.
     */
    private GalleryAdapter adapter;
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;
	private int mStatusBarHeight = 0;
    private int mActionBarHeight = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setupActionBar();

        // Must run before the adapter is built, because the next lines pass these sizes to it.
        initMemberParams();

        adapter = new GalleryAdapter(this, buildImages());
		adapter.setScreenSize(mScreenWidth, mScreenHeight);
		// The offset is the sum of both bar heights. For example, a 38 px status bar plus a 56 px
		// action bar gives 94.
		adapter.setTopOffset(mStatusBarHeight + mActionBarHeight);
        // Fading edges are turned off on both axes, so the gallery draws its edges without a fade.
        gallery.setVerticalFadingEdgeEnabled(false);
        gallery.setHorizontalFadingEdgeEnabled(false);
        gallery.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    private void setupActionBar() {

        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitle(this, getSupportActionBar(),
                R.string.hospitalFloorNavigation);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }
	
	/**
	 * The status bar height is 25 dp converted to pixels and rounded up. At density 1.5 that is
	 * 37.5, which is stored as 38.
	 */
	private void initMemberParams() {
		WindowManager wm = this.getWindowManager();

		this.mScreenWidth = wm.getDefaultDisplay().getWidth();
		this.mScreenHeight = wm.getDefaultDisplay().getHeight();
		// 状态栏高度按25dp估算
		this.mStatusBarHeight = (int) Math.ceil(25 * getResources().getDisplayMetrics().density);
        this.mActionBarHeight = getActionBarHeight();

		Log.d(TAG, "initMemberParam mScreenWidth:" + this.mScreenWidth
				+ ", mScreenHeight:" + this.mScreenHeight);
		Log.d(TAG, "initMemberParam mStatusBarHeight:"
				+ this.mStatusBarHeight + "ActionBarHeight: " + this.mActionBarHeight);
	}

    private int getActionBarHeight() {
        // Before layout, the action bar can report a height of 0. In that case the height is taken
        // from the theme's actionBarSize instead.
        int actionBarHeight = getSupportActionBar().getHeight();
        if (actionBarHeight == 0 ) {
            TypedValue tv = new TypedValue();
            // From Honeycomb on, the platform attribute is resolved; older versions use the
            // library's own R.attr.actionBarSize. If neither attribute resolves, 0 is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                }
            } else {
                if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                }
            }
        }

        return actionBarHeight;
    }

    private ArrayList<Image> buildImages() {
        ArrayList<Image> images = new ArrayList<Image>();

        Image image = new Image();
        // Index 0 marks the first and only picture in the list.
        image.setIndex(0);
        image.setFileName("floor1.jpg");
        images.add(image);

        return images;
    }
}
