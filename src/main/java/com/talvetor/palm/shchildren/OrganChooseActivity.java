/*
 * Shows a two-page organ picker: a body-part page and a list page in a ViewPager, with a title and
 * two dot images that mark the current page. onCreate sets up a back-style action bar, marks the
 * first dot and starts OrganLoadTask, passing this activity. onPageSelected keeps the title and
 * dots matched to the page. A successful result for request code 1 asks the pager's adapter to
 * refresh page 0.
 */
package com.talvetor.palm.shchildren;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.ReservationPagerAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.c.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_current_organ_choose)
public class OrganChooseActivity extends BaseSecondaryActivity implements android.support.v4.view.ViewPager.OnPageChangeListener {

    @InjectView(R.id.organ_title)
    private TextView titleView;
    @InjectView(R.id.organ_image_index)
    private ImageView imageIndex;
    @InjectView(R.id.organ_list_index)
    private ImageView listIndex;
    @InjectView(R.id.organ_home_view_pager)
    ViewPager viewPager;
    @Inject
    GuahaoApi mStub;

    /**
     * Titles are indexed by page position in onPageSelected, so a page index of 2 or more would
     * run past this two-entry array.
     */
    private String[] tabTitles = {"身体部位", "列表"};


    AlertDialog dialog = null;
    SharedPreferences preferences = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // A ViewPager shows page 0 first, so the image dot starts checked and the list dot starts
        // plain.
        updateIndicatorImages();
        new OrganLoadTask(this, this).execute();
    }


    private void updateIndicatorImages() {
        imageIndex.setImageResource(R.drawable.icon_pagination_checked);
        listIndex.setImageResource(R.drawable.icon_pagination_common);
    }

    private void setupActionBar() {
        com.actionbarsherlock.app.ActionBar actionbar = ActionBarHelper.setTitle(this, getSupportActionBar(), R.string.fengzheng);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setIcon(R.drawable.ic_back);
    }


    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        // Only the home item does anything, and it finishes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so no menu item reaches the superclass handler.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        titleView.setText(tabTitles[position]);
        // Position 0 checks the image dot and position 1 checks the list dot. Each branch sets
        // both images so that only one dot looks checked.
        if (position == 0) {
            imageIndex.setImageResource(R.drawable.icon_pagination_checked);
            listIndex.setImageResource(R.drawable.icon_pagination_common);
        } else if (position == 1) {
            listIndex.setImageResource(R.drawable.icon_pagination_checked);
            imageIndex.setImageResource(R.drawable.icon_pagination_common);
        }

    }

    private void selectFirstPage() {
        // The cast means the adapter installed on viewPager has to be a ReservationPagerAdapter.
        ReservationPagerAdapter adapter = (ReservationPagerAdapter) viewPager.getAdapter();
        adapter.refreshPage(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK triggers the refresh. Other codes and cancelled
        // results do nothing beyond the superclass call.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK)
                    selectFirstPage();
                break;

        }


    }

}
