/*
 * Maps page positions to new fragment instances.
 */
package com.belvodex.fengzhimeng_merchant.merchant.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvodex.fengzhimeng_merchant.merchant.fragment.CourseFragment;
import com.belvodex.fengzhimeng_merchant.merchant.fragment.HomeFragment;
import com.belvodex.fengzhimeng_merchant.merchant.fragment.MineFragment;

/**
 * The three pages of the main screen: 0 home, 1 courses, 2 mine.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment stored for a position.
        // Each page's fragment is therefore created here once and then reused.
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new CourseFragment();
            default:
                return new MineFragment();
        }
    }

    @Override
    public int getCount() {
        // Because the count is 3, positions stay within 0 to 2, so the default branch serves only
        // position 2.
        return 3;
    }
}
