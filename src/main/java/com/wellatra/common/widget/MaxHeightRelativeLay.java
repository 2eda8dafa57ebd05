/*
 * Applies the same height cap to a RelativeLayout. onMeasure lowers the height spec before
 * RelativeLayout lays out its children, and setMaxHeight stores a new cap and requests a layout so
 * the cap takes effect.
 */
package com.wellatra.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 类功能描述：最大高度限制的相对布局
 **/
public class MaxHeightRelativeLay extends RelativeLayout {

    /**
     * Float cap in pixels, starting at Integer.MAX_VALUE so no spec is lowered. Direct writes to
     * this public field are not followed by requestLayout.
     */
    public float mMaxHeight = Integer.MAX_VALUE;

    public MaxHeightRelativeLay(Context context) {
        super(context);
    }

    /**
     * Clamps the height size in every mode and reuses the incoming mode, except that an unspecified
     * height becomes AT_MOST the cap once a cap is set. With a 400 cap, AT_MOST
     * 900 becomes AT_MOST 400, and EXACTLY 300 stays unchanged.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // An exact size above the cap is cut to the cap, so a parent asking for exactly 500 with a
        // 400 cap gets EXACTLY 400.
        if (modeHeight == MeasureSpec.EXACTLY) {
            if (!(sizeHeight <= mMaxHeight)) {
                sizeHeight = (int) mMaxHeight;
            }
        }

        // The default cap never passes this test, so an unlimited layout keeps its unspecified
        // height.
        if (modeHeight == MeasureSpec.UNSPECIFIED) {
            if (mMaxHeight < Integer.MAX_VALUE) {
                sizeHeight = (int) mMaxHeight;
                modeHeight = MeasureSpec.AT_MOST;
            }
        }

        if (modeHeight == MeasureSpec.AT_MOST) {
            if (!(sizeHeight <= mMaxHeight)) {
                sizeHeight = (int) mMaxHeight;
            }
        }

        // The width spec passes through untouched; only the rebuilt height spec reaches
        // RelativeLayout.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeHeight, modeHeight);

        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * Skips requestLayout when the cap is unchanged.
     */
    public void setMaxHeight(float maxHeight) {
        if (maxHeight != mMaxHeight) {
            mMaxHeight = maxHeight;
            requestLayout();
        }
    }

    public MaxHeightRelativeLay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRelativeLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaxHeightRelativeLay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
