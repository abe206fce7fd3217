/*
 * Help screen with three action bar tabs over a ViewPager filled by ThreeTabPagerAdapter. Tabs and
 * pager are kept in step both ways: selecting a tab moves the pager to the tab's position, and
 * swiping to a page selects the tab with that index.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.talvetor.guahao.adapter.ThreeTabPagerAdapter;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_register_help)
public class RegisterHelpActivity extends BaseSecondaryActivity implements
        android.support.v4.view.ViewPager.OnPageChangeListener, com.actionbarsherlock.app.ActionBar.TabListener {
    @InjectView(R.id.register_help_view_pager)
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        viewPager.setAdapter(new ThreeTabPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(this);
    }

    private void setupActionBar() {
        com.actionbarsherlock.app.ActionBar ab = getSupportActionBar();
        ab.setTitle("预约帮助");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setIcon(R.drawable.ic_back);
        // tab navigation mode
        ab.setNavigationMode(com.actionbarsherlock.app.ActionBar.NAVIGATION_MODE_TABS);
        // Tabs are added in position order 0, 1, 2, and those positions are the page indices used
        // in onTabSelected.
        ab.addTab(ab.newTab().setText("注册登录").setTabListener(this));
        ab.addTab(ab.newTab().setText("帐号相关").setTabListener(this));
        ab.addTab(ab.newTab().setText("预约相关").setTabListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    @Override
    public void onTabSelected(com.actionbarsherlock.app.ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {
        // The tab position is passed straight through as the page index; for example, the third
        // tab moves the pager to page 2.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(com.actionbarsherlock.app.ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {

    }

    @Override
    public void onTabReselected(com.actionbarsherlock.app.ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page index is used as the tab index, so swiping keeps the highlighted tab matched to
        // the page.
        getSupportActionBar().setSelectedNavigationItem(position);
    }
}
