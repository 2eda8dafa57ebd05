/*
 * Builds the tab strip as a horizontal LinearLayout inside a TabHorizontalScrollView, adds it to
 * the TabContainer, and fills it with items from the adapter. createLayout must run before
 * initTabs, clearTabs or addTabItems, because it creates container and stores tabContainer, which
 * those methods use. The tabs list and adapter come from LayoutSource; tabs is kept index-aligned
 * with container's child views, so tabs.get(i) is the item whose view is child i. Selection
 * changes reach items through onSelected and onDeselected.
 */
package com.wellatra.xylibs.widget.tabcontainer.layoutsource;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatra.xylibs.widget.tabcontainer.TabContainer;
import com.wellatra.xylibs.widget.tabcontainer.listener.OnTabItemClickListener;
import com.wellatra.xylibs.widget.tabcontainer.listener.OnTabScrollListener;
import com.wellatra.xylibs.widget.tabcontainer.tabitem.TabItem;
import com.wellatra.xylibs.widget.tabcontainer.utils.Utils;

public class HorizontalScrollViewLayoutSource extends LayoutSource {
    public LinearLayout container;
    public TabHorizontalScrollView scrollView;
    public TabContainer tabContainer;
    public OnTabItemClickListener itemClickListener;

    public HorizontalScrollViewLayoutSource(Context context) {
        super(context);
    }

    public static TabHorizontalScrollView getScrollView(HorizontalScrollViewLayoutSource source) {
        return source.scrollView;
    }

    @Override
    public void clearTabs() {
        // Views and the tabs list are cleared together so indices stay aligned for the next
        // addTabItems.
        container.removeAllViews();
        tabs.clear();
    }

    @Override
    public void createLayout(TabContainer tabContainer) {
        this.tabContainer = tabContainer;

        container = new LinearLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.HORIZONTAL);

        scrollView = new TabHorizontalScrollView(context);
        // fillViewport stretches the row to the viewport's width when the tabs together are
        // narrower than the screen.
        scrollView.setFillViewport(true);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.addView(container);

        tabContainer.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabContainer.getTabHeight()));
    }

    @Override
    public void updateSelection(int previousSelectedPosition, int currentSelectedPosition) {
        // Utils.safeGet is checked first so a position with no tab is skipped; the -1 passed by
        // initTabs relies on this.
        if (Utils.safeGet(tabs, previousSelectedPosition) != null)
            tabs.get(previousSelectedPosition).onDeselected();

        if (Utils.safeGet(tabs, currentSelectedPosition) != null)
            tabs.get(currentSelectedPosition).onSelected();
    }

    @Override
    public void initTabs(OnTabItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // itemClickListener is stored before this call because addTabItems attaches it to every
        // item it creates.
        addTabItems(0, adapter.getTabCount());
        // -1: no tab was selected before
        updateSelection(-1, 0);
    }

    @Override
    public void bindScrollListener(int width, int left, int right, final int target, final OnTabScrollListener listener) {
        // Replaces any listener set before and forwards each scroll position unchanged.
        scrollView.setOnScrollChangeListener(new OnTabScrollListener() {
            @Override
            public void onScrolled(int viewLeft, int viewTop) {
                listener.onScrolled(viewLeft, viewTop);
            }
        });
        // The scroll is posted instead of run directly, so it happens on a later main-thread pass,
        // after the current call returns.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                getScrollView(HorizontalScrollViewLayoutSource.this).smoothScrollTo(target, 0);
            }
        });
    }

    public ViewGroup.LayoutParams createItemLayoutParams() {
        // Every item gets the container's item width and the tab height; a WRAP_CONTENT item width
        // is passed through as the layout width.
        return new ViewGroup.LayoutParams(tabContainer.getItemWidth(), tabContainer.getTabHeight());
    }

    public void addTabItems(int start, int last) {
        for (int i = start; i < last; i++) {
            // Position and width are set before bindItem so the adapter can read them; the item is
            // added to tabs before its view joins container, which keeps both indexed by i.
            TabItem item = adapter.createItem(context);
            item.setPosition(i);
            item.setWidth(tabContainer.getItemWidth());
            adapter.bindItem(item, i);
            tabs.add(item);
            container.addView(item.getView(), createItemLayoutParams());
            item.setClickListener(itemClickListener);
        }
    }
}
