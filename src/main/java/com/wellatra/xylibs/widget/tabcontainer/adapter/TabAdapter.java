/*
 * Defines how a tab strip gets its tabs: it reads the count, then creates one item per position
 * and binds that position's data to it, as HorizontalScrollViewLayoutSource.addTabItems does in a
 * loop.
 */
package com.wellatra.xylibs.widget.tabcontainer.adapter;

import android.content.Context;

import com.wellatra.xylibs.widget.tabcontainer.adapter.observer.TabObserver;
import com.wellatra.xylibs.widget.tabcontainer.tabitem.TabItem;

public abstract class TabAdapter<D> {
    public abstract int getTabCount();
    public abstract void registerObserver(TabObserver observer);
    /**
     * 创建Item布局
     *
     * @param context
     */
    public abstract TabItem<D> createItem(Context context);

    /**
     * 绑定Item数据
     * @param item
     * @param position
     */
    public abstract void bindItem(TabItem<D> item, int position);
}
