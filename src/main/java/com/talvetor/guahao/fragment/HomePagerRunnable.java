package com.talvetor.guahao.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.talvetor.guahao.adapter.FragmentListPagerAdapter;

/**
 * Gives the home page's pager its adapter once the fragment transaction that shows the home page
 * is done: support-v4 r7's FragmentPagerAdapter runs the pending transactions as it adds a page,
 * which it may not do from inside one.
 */
class HomePagerRunnable implements Runnable {
    private final ViewPager viewPager;
    private final FragmentManager fragmentManager;

    HomePagerRunnable(ViewPager viewPager, FragmentManager fragmentManager) {
        this.viewPager = viewPager;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void run() {
        viewPager.setAdapter(new FragmentListPagerAdapter(fragmentManager));
    }
}
