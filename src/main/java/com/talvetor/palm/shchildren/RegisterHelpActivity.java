package com.talvetor.palm.shchildren;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.talvetor.guahao.adapter.ThreeTabPagerAdapter;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Help screen whose three action bar tabs and three pager pages are kept in step in both
 * directions.
 */
@ContentView(R.layout.activity_register_help)
public class RegisterHelpActivity extends BaseSecondaryActivity implements
        android.support.v4.view.bg, com.actionbarsherlock.a.f {
    @InjectView(R.id.register_help_view_pager)
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // The three tabs added in setupActionBar assume this adapter has three pages in the same
        // order.
        viewPager.setAdapter(new ThreeTabPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(this);
    }

    private void setupActionBar() {
        com.actionbarsherlock.a.a ab = c();
        ab.a("预约帮助");
        ab.d(true);
        ab.a(R.drawable.ic_back);
        // tab navigation mode
        ab.d(2);
        ab.a(ab.a().a("注册登录").a(this));
        ab.a(ab.a().a("帐号相关").a(this));
        ab.a(ab.a().a("预约相关").a(this));
    }

    @Override
    public boolean a(com.actionbarsherlock.b.j item) {
        switch (item.c()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    @Override
    public void a(com.actionbarsherlock.a.e tab, android.support.v4.app.ae transaction) {
        // Tab selection drives the pager. The tab index is used directly as the page index, so tab
        // order and page order must match.
        viewPager.setCurrentItem(tab.a());
    }

    @Override
    public void b(com.actionbarsherlock.a.e tab, android.support.v4.app.ae transaction) {

    }

    @Override
    public void c(com.actionbarsherlock.a.e tab, android.support.v4.app.ae transaction) {

    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void a(int position) {
        // Passes the new page index back to the action bar, the reverse direction of the tab
        // handler. The index must be a valid tab position.
        c().b(position);
    }
}
