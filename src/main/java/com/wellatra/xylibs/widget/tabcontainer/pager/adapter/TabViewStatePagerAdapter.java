/*
 * FragmentStatePagerAdapter over a public list of fragments, where a null or empty list counts as
 * zero pages. Setting needsRefresh makes getItemPosition return POSITION_NONE, so that after
 * notifyDataSetChanged the pager treats every page as removed and builds it again instead of
 * keeping the old fragments. The constructor is protected, so instances come from subclasses or
 * this package.
 */
package com.wellatra.xylibs.widget.tabcontainer.pager.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.legacy.app.FragmentStatePagerAdapter;

import com.wellatra.xylibs.widget.tabcontainer.utils.Utils;

import java.util.List;

public class TabViewStatePagerAdapter extends FragmentStatePagerAdapter {

    public boolean needsRefresh;
    public List<Fragment> fragments;

    @Override
    public int getCount() {
        return Utils.isEmpty(fragments) ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // An empty list yields null; otherwise position must be below fragments.size().
        return Utils.isEmpty(fragments) ? null : fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (needsRefresh) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    protected TabViewStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
