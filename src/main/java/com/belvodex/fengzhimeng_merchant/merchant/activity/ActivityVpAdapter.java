package com.belvodex.fengzhimeng_merchant.merchant.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the activity list. A FragmentPagerAdapter keeps its fragments, so their views (and
 * their EventBus registration in onCreateView) are made only once.
 */
public class ActivityVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ActivityVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
