/*
 * Callback receiving the previous and the new tab position when the selected tab changes.
 */
package com.wellatra.xylibs.widget.tabcontainer.listener;

public interface OnTabChangeListener {
    void onTabChanged(final int from, final int to);
}
