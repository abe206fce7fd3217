/*
 * Supplies a pager with one guide page per drawable in guideImages, four in all. It builds a new
 * GuidePageFragment for the requested image whenever getItem is called.
 */
package com.talvetor.guahao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvetor.guahao.fragment.GuidePageFragment;
import com.talvetor.palm.shchildren.R;

public class GuidePagerAdapter extends FragmentPagerAdapter {
    /**
     * Page order follows this array, and getCount returns its length, so adding a drawable here
     * adds a page.
     */
    private int[] guideImages = new int[]{
            R.drawable.guide_1,
            R.drawable.guide_2,
            R.drawable.guide_3,
            R.drawable.guide_4
    };

    public GuidePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return GuidePageFragment.newInstance(guideImages[position]);
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }
}
