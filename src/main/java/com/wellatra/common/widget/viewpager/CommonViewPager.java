/*
 * A ViewPager configured through chained setters and then built. build() reads the stored data,
 * layout id and listener at that moment, so the setters must come first. It creates an adapter
 * that inflates one page per data entry and hands each page to the listener to fill. It then links
 * an optional IndicatorView.
 */
package com.wellatra.common.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class CommonViewPager extends ViewPager {

    public PageHelperListener mPageHelperListener;
    public ArrayList mDatas;
    public int mLayoutItemId;
    public IndicatorView mIndicatorView;

    public CommonViewPager(Context context) {
        this(context, null);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonViewPager setIndicator(IndicatorView mIndicatorView) {
        this.mIndicatorView = mIndicatorView;
        return this;
    }


    public CommonViewPager setDatas(ArrayList mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    public CommonViewPager setLayoutItemId(int mLayoutItem) {
        this.mLayoutItemId = mLayoutItem;
        return this;
    }

    public CommonViewPager setPageHelperListener(PageHelperListener mPageHelperListener) {
        this.mPageHelperListener = mPageHelperListener;
        return this;
    }


    public void build(Context context) {
        setAdapter(new CusViewPagerAdapter<>(context, mDatas, mLayoutItemId, mPageHelperListener));
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        setOffscreenPageLimit(3);
        setCurrentItem(0);
        // The indicator is bound after setAdapter, because addPagerData returns early while the
        // pager has no adapter.
        bindIndicator();
    }

    public CommonViewPager bindIndicator() {
        if (mIndicatorView != null) {
            mIndicatorView.addPagerData(this);
        }
        return this;
    }

    public static class CusViewPagerAdapter<T> extends PagerAdapter {

        public Context context;
        public PageHelperListener listener;
        public List<T> datas;
        public int layoutId;

        public CusViewPagerAdapter(Context context, ArrayList<T> mDatas, int mLayoutItemId, PageHelperListener pageHelperListener) {
            this.listener = pageHelperListener;
            this.datas = mDatas;
            this.layoutId = mLayoutItemId;

            this.context = context;
        }

        @Override
        public int getCount() {
            // One page per list entry.
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The inflated page view is itself the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View mView = View.inflate(context, layoutId, null);
            // Called each time a page is created, including when a destroyed page is created
            // again, so binding must be repeatable.
            listener.bindView(position, mView, datas.get(position));
            container.addView(mView, 0);
            return mView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object); // 删除页卡
        }
    }


    /**
     * Receives the entry at the page's position. CommonViewPager stores it as a raw type, so T is
     * not checked at compile time.
     */
    public interface PageHelperListener<T> {
        void bindView(int position, View mConvertView, T t);
    }
}
