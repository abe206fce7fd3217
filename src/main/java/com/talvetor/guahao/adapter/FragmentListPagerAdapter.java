package com.talvetor.guahao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvetor.guahao.fragment.HomeButtonsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据根Fragment创建ViewPager
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds two pages, added in the constructor: the root fragment's six shortcuts, then four more
     * (type 2), one for each of the home page's two banner dots.
     */
    List<Fragment> fragments = new ArrayList<>();

    HomeButtonsFragment rootFragment = HomeButtonsFragment.newInstance(1);

    public FragmentListPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        fragments.add(rootFragment);
        fragments.add(HomeButtonsFragment.newInstance(2));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
