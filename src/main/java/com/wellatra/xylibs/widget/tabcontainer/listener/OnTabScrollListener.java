/*
 * Callback receiving scroll offsets; TabHorizontalScrollView calls it with getScrollX and
 * getScrollY.
 */
package com.wellatra.xylibs.widget.tabcontainer.listener;

public interface OnTabScrollListener {
    void onScrolled(int left, int top);
}
