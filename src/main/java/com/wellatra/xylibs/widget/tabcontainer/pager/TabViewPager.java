/*
 * Wraps an InternalViewPager that fills this layout and links it both ways to the TabContainer
 * held in mTabContainer. Tab selections move the pager through onTabItemSelected, and page scroll
 * and selection events go back to the container through a single OnTabPageChangeListener. That
 * listener is created and registered only on the first setAdapter call, so calling setAdapter
 * again adds no duplicates. mScrollEnable switches swiping on or off and also decides whether
 * pager events are forwarded to the tabs.
 */
package com.wellatra.xylibs.widget.tabcontainer.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellatra.xylibs.R;

public class TabViewPager extends TabPager {
    /**
     * -1 means no limit was set through setOffscreenPageLimit; setAdapter then sizes the limit to
     * the adapter's page count.
     */
    public int mOffscreenPageLimit = -1;
    public boolean mScrollEnable = true;
    public boolean mSmoothScroll = false;
    public InternalViewPager mViewPager;
    public OnTabPageChangeListener mOnTabPageChangeListener;

    public TabViewPager(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TabViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        mViewPager = new InternalViewPager(context);
        mViewPager.setId(R.id.id_tab_view_pager);
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(mViewPager);
    }

    private void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener){
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void onTabItemSelected(final int position) {
        // mSmoothScroll starts false, so a tab click jumps straight to its page with no animation.
        mViewPager.setCurrentItem(position, mSmoothScroll);
    }

    private void setOffscreenPageLimit(int pageLimit){
        mOffscreenPageLimit = pageLimit;
        mViewPager.setOffscreenPageLimit(pageLimit);
    }

    public void setAdapter(PagerAdapter pagerAdapter){
        if (mOnTabPageChangeListener == null){
            mOnTabPageChangeListener = new OnTabPageChangeListener();
            addOnPageChangeListener(mOnTabPageChangeListener);
        }

        // With 5 pages the limit becomes 5, so every page stays attached instead of being
        // destroyed when it leaves the screen.
        if (mOffscreenPageLimit == -1){
            mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        }

        mViewPager.setAdapter(pagerAdapter);
    }

    public void setScrollEnable(boolean scrollEnable){
        mScrollEnable = scrollEnable;
        mViewPager.setScrollEnable(scrollEnable);
    }

    public class OnTabPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While scrolling is disabled the tab strip and indicator stop following the pager.
            if (mTabContainer != null && mScrollEnable){
                mTabContainer.followPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (mTabContainer != null && mScrollEnable){
                // Keeps the selected tab in step when the page changes by a swipe.
                mTabContainer.setTabItemSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
