package com.talvetor.guahao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.talvetor.guahao.fragment.OrganImageFragment;
import com.talvetor.guahao.fragment.OrganListFragment;
import com.talvetor.guahao.server.entity.OrganEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages through two fixed fragments: the organ image page at index 0 and the organ list at index
 * 1.
 */
public class ReservationPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private Map<Integer, Fragment> fragmentMap = new HashMap<Integer, Fragment>();

    /**
     * organList must really be an ArrayList, because the cast below throws otherwise.
     */
    public ReservationPagerAdapter(FragmentManager fm, List<OrganEntity> organList) {
        super(fm);
        fragments.add(OrganImageFragment.newInstance());
        fragments.add(OrganListFragment.newInstance((ArrayList<OrganEntity>) organList));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Remembers every page's fragment, so refreshPage can look it up by position: the one getItem
     * handed out, or one the fragment manager restored, for which getItem is not called again.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentMap.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Only position 0 is refreshed. The fragment must already have been instantiated, since
     * fragmentMap holds nothing else.
     */
    public void refreshPage(int position) {
        Fragment pageFragment = fragmentMap.get(position);
        if (position == 0) {
            ((OrganImageFragment) pageFragment).refreshSex();
        }
    }
}
