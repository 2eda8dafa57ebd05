/*
 * A centered horizontal row of indicator views, one per ViewPager page, whose selected state
 * follows the current page. Subclasses supply each indicator through getItemView. addPagerData
 * creates the indicators from the adapter count and registers itself for page changes, and
 * onPageSelected clears the previous indicator and selects the new one. The constructor reads a
 * selector drawable and a left margin from the styled attributes.
 */
package com.wellatra.common.widget.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.wellatra.common.R;

public abstract class IndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {

    public static final String TAG = "BaseIndicator";
    public Context mContext;
    public int mCount = 0;


    /**
     * 默认的指示器选中的drawable id
     */
    public int mSelector;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.NormalIndicatorView);
        // Falls back to the bundled selector drawable when the attribute is not set.
        mSelector = mTypedArray.getResourceId(R.styleable.NormalIndicatorView_normal_selector, R.drawable.common_view_pager_bottom_selector);
        // Dimension converted to pixels; 0 when absent.
        mLeftMargin = (int) mTypedArray.getDimension(R.styleable.NormalIndicatorView_normal_leftmargin, 0);
        setGravity(Gravity.CENTER);
        // A TypedArray must be recycled once its values are read.
        mTypedArray.recycle();
    }

    public int mLeftMargin;
    /**
     * Starts at 0, matching the first indicator, which addPagerData selects.
     */
    public int mLastPosition;

    private void viewPagerSeleted(int seletedPosition) {
        if (mLastPosition >= 0) {
            View lastView = getChildAt(mLastPosition);
            if (lastView != null) {
                lastView.setSelected(false);
            }
        }
        View seletedView = getChildAt(seletedPosition);
        if (seletedView != null) {
            seletedView.setSelected(true);
        }
        mLastPosition = seletedPosition;
    }

    public abstract View getItemView();

    public void addPagerData(ViewPager view) {
        if (view == null || view.getAdapter() == null) {
            return;
        }
        mCount = view.getAdapter().getCount();
        for (int i = 0; i < mCount; i++) {
            View v = getItemView();
            // Only the first indicator starts selected, which matches page 0.
            if (i == 0) v.setSelected(true);
            else v.setSelected(false);
            addView(v);
        }
        if (view != null)
            view.addOnPageChangeListener(this);
    }


    @Override
    public void onPageSelected(int position) {
        // The modulo keeps the index within the indicator count. Example: page 7 with 5 indicators
        // selects indicator 2.
        viewPagerSeleted(position % mCount);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
