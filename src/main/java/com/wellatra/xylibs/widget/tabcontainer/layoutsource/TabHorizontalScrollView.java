/*
 * Reports every scroll change to at most one OnTabScrollListener, passing the current horizontal
 * and vertical scroll offsets. HorizontalScrollViewLayoutSource sets that listener.
 * setOnScrollChangeListener takes an OnTabScrollListener, so it overloads View's method of the
 * same name and does not replace it.
 */
package com.wellatra.xylibs.widget.tabcontainer.layoutsource;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.RequiresApi;

import com.wellatra.xylibs.widget.tabcontainer.listener.OnTabScrollListener;

public class TabHorizontalScrollView extends HorizontalScrollView {
    public OnTabScrollListener onTabScrollListener;

    public TabHorizontalScrollView(Context context) {
        super(context);
    }

    public TabHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TabHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling still works through super; only the report is skipped.
        if (onTabScrollListener != null) {
            onTabScrollListener.onScrolled(getScrollX(), getScrollY());
        }
    }

    public void setOnScrollChangeListener(OnTabScrollListener onTabScrollListener) {
        this.onTabScrollListener = onTabScrollListener;
    }
}
