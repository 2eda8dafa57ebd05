/*
 * Restyles the shared navigation bar for the cashier. Both constructors apply a fixed title colour
 * and text sizes after the base constructor has run, so the inherited title, right text and right
 * container fields are expected to be set by then.
 */
package com.wellatra.cashier.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellatra.cashier.R;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.widget.navi.NaviBar;

public class CashierNaviBar extends NaviBar {
    public CashierNaviBar(Context context) {
        super(context);
        initViewStyle(context);
    }

    public CashierNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewStyle(context);
    }

    private void initViewStyle(Context context) {
        mTvTitle.setTextColor(getResources().getColor(R.color.color_191919));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f);
        // The casts assume the right container sits in a RelativeLayout and its text in a
        // LinearLayout. Any other parent layout would throw ClassCastException.
        RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) mLlRight.getLayoutParams();
        rightLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams rightTextLayoutParams = (LinearLayout.LayoutParams) mTvRight.getLayoutParams();
        // Only the right side gets this margin, and the other three are set to zero.
        int margin = DisplayUtils.dp2px(getContext(), 15);
        rightTextLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightTextLayoutParams.setMargins(0, 0, margin, 0);
    }
}
