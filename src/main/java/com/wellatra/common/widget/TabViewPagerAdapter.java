/*
 * Pager adapter serving a fixed array of fragments, one page per slot. getItem puts a new empty
 * Fragment in place of any null slot, so a gap still yields a page.
 */
package com.wellatra.common.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabViewPagerAdapter extends FragmentPagerAdapter {
    public Fragment[] fragments;

    public TabViewPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position] == null ? new Fragment() : fragments[position];
    }
}
