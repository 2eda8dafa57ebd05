/*
 * Callback that TabItem invokes with the item's stored position when its view is clicked.
 */
package com.wellatra.xylibs.widget.tabcontainer.listener;

public interface OnTabItemClickListener {
    void onTabItemClick(int position);
}
