/*
 * Serves three fixed help-list pages to a pager. It creates each HelpListFragment once, with
 * arguments 1 to 3, when the adapter is built. After that, getItem returns the same instance for a
 * given position on every call.
 */
package com.talvetor.guahao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvetor.guahao.fragment.HelpListFragment;

public class ThreeTabPagerAdapter extends FragmentPagerAdapter {
    private HelpListFragment firstTab = HelpListFragment.newInstance(1);
    private HelpListFragment secondTab = HelpListFragment.newInstance(2);
    private HelpListFragment thirdTab = HelpListFragment.newInstance(3);

    public ThreeTabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        HelpListFragment result = null;
        // The first page shows the second tab and the second page the first tab
        switch (position) {
            case 0:
                result = secondTab;
                break;

            case 1:
                result = firstTab;
                break;

            case 2:
                result = thirdTab;
                break;

            // Any position outside 0 to 2 returns null; getCount reports exactly 3 pages, matching
            // the three cases above.
            default:
                break;
        }
        return result;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
