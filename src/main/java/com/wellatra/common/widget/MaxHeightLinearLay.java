/*
 * Caps the height this LinearLayout measures to. Each measure pass rewrites only the height spec
 * against a float cap before LinearLayout measures the children, and setMaxHeight changes the cap
 * and asks for a new layout.
 */
package com.wellatra.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
* 类功能描述：限制最大高度的线性布局
**/
public class MaxHeightLinearLay extends LinearLayout {

    /**
     * Cap in pixels. The default acts as no cap. Writing the field directly skips the
     * requestLayout call that setMaxHeight makes.
     */
    public float mMaxHeight = Integer.MAX_VALUE;

    public MaxHeightLinearLay(Context context) {
        super(context);
    }

    /**
     * Lowers the height size and keeps the parent's mode, except that an unspecified mode becomes
     * at-most the cap, so the children are measured within the cap. A fractional cap is truncated
     * toward zero: 300.7 becomes 300.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (modeHeight == MeasureSpec.EXACTLY) {
            if (!(sizeHeight <= mMaxHeight)) {
                sizeHeight = (int) mMaxHeight;
            }
        }

        if (modeHeight == MeasureSpec.UNSPECIFIED) {
            // Integer.MAX_VALUE widens to the same float as the default cap, so this is false
            // until a smaller cap is set, and an unspecified spec then stays unspecified.
            if (mMaxHeight < Integer.MAX_VALUE) {
                sizeHeight = (int) mMaxHeight;
                modeHeight = MeasureSpec.AT_MOST;
            }
        }

        // Also reached by a spec just converted above. Its size already equals the truncated cap,
        // so it is left as is.
        if (modeHeight == MeasureSpec.AT_MOST) {
            if (!(sizeHeight <= mMaxHeight)) {
                sizeHeight = (int) mMaxHeight;
            }

        }

        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeHeight, modeHeight);

        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * Equal values return early, so setting the same cap again triggers no layout pass.
     */
    public void setMaxHeight(float maxHeight) {
        if (maxHeight != mMaxHeight) {
            mMaxHeight = maxHeight;
            requestLayout();
        }
    }

    public MaxHeightLinearLay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightLinearLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaxHeightLinearLay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
