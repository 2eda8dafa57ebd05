/*
 * Configures a PullRecyclerView and acts as its LoadingListener. The setup methods pick a layout
 * manager, add an optional decoration and the default empty view, and store the list for the other
 * methods. Only setAdapter, setEmptyView, refresh and addHeader check for a missing list; the rest
 * dereference it directly. Paging events pass through this helper: pageIndex is reset to 1 on
 * refresh and increased on load-more, then the caller's listener is called. Callers can read the
 * current page from pageIndex.
 */
package com.wellatra.common.widget.helper;

import android.app.Activity;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.common.R;
import com.wellatra.common.widget.ListDividerItemDecoration;
import com.wellatra.common.widget.refresh.PullRecyclerView;

/**
 * 下拉刷新控件辅助类
 * 需要注意在调用列表布局方法（setupListWithDivider或者setupGrid系列方法）后再调用其他方法
 *
 */
public class PullListViewHelper implements PullRecyclerView.LoadingListener {
    public Activity activity;
    public PullRecyclerView recyclerView;
    /**
     * 1-based page counter kept in step with refresh and load-more.
     */
    public long pageIndex = 1;
    public long pageSize = 10;
    public PullRecyclerView.LoadingListener loadingListener;

    // 创建该对象后需要调用setupXXX方法和setLoadingListener
    public PullListViewHelper(Activity activity) {
        this.activity = activity;
    }

    // 创建该对象后需要调用setupXXX方法和setLoadingListener
    public static PullListViewHelper create(Activity activity) {
        return new PullListViewHelper(activity);
    }

    /**
     * Registers this helper rather than the caller's listener, so pageIndex is updated before the
     * caller is notified.
     */
    public PullListViewHelper setLoadingListener(PullRecyclerView.LoadingListener listener) {
        this.loadingListener = listener;
        recyclerView.setLoadingListener(this);
        return this;
    }

    /**
     * 网格布局,Grid分割线如需使用，需要自己添加ItemDecoration
     *
     * @param recyclerView
     * @return
     */
    public PullListViewHelper setupGrid(final PullRecyclerView recyclerView, int spanCount) {
        setupGridLayout(recyclerView, spanCount, null);
        return this;
    }

    public PullListViewHelper setEmptySpanSize(final int spanCount) {
        // While the adapter has no items, each position spans the whole row, letting the empty
        // view fill the grid width; otherwise each item takes one span.
        recyclerView.setSpanSizeLookupStrategy(new PullRecyclerView.SpanSizeLookupStrategy() {
            @Override
            public int getSpanSize(int position) {
                // Reads the list field each time a span is asked for, so it reflects the list
                // stored by the latest setup call.
                if (recyclerView != null
                        && recyclerView.getAdapter() != null
                        && recyclerView.getAdapter().getItemCount() == 0) {
                    return spanCount;
                } else {
                    return 1;
                }
            }
        });

        return this;
    }

    public PullListViewHelper setupGridLayout(PullRecyclerView recyclerView, int spanCount, RecyclerView.ItemDecoration itemDecoration) {
        this.recyclerView = recyclerView;
        GridLayoutManager layoutManager1 = new GridLayoutManager(activity, spanCount);
        this.recyclerView.setLayoutManager(layoutManager1);
        if (itemDecoration != null) {
            this.recyclerView.addItemDecoration(itemDecoration);
        }
        // Every grid or linear setup installs the shared empty layout; setEmptyView can replace it
        // afterwards.
        recyclerView.setEmptyView(R.layout.common_empty_view_list);
        return this;
    }

    public PullListViewHelper setupList(final PullRecyclerView recyclerView) {
        // Plain list setup always adds the divider.
        return setupListWithDivider(recyclerView, true);
    }

    /**
     * 线性列表，分割线需要自己传入ItemDecoration
     *
     * @param recyclerView
     * @return
     */
    public PullListViewHelper setupLinear(final PullRecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        if (recyclerView == null) {
            // On null this returns null rather than this, and the stored list is left unchanged.
            return null;
        }
        this.recyclerView = recyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        if (null != decoration) {
            this.recyclerView.addItemDecoration(decoration);
        }

        recyclerView.setEmptyView(R.layout.common_empty_view_list);

        return this;
    }

    public PullListViewHelper setupListWithDivider(final PullRecyclerView recyclerView, boolean hasDivider) {
        RecyclerView.ItemDecoration decoration = null;
        if (hasDivider) {
            // The divider is built from the margin_15 dimension.
            decoration =
                    new ListDividerItemDecoration(activity.getResources().getDimensionPixelSize(R.dimen.margin_15));
        }
        return setupLinear(recyclerView, decoration);
    }

    public boolean isFirstPage() {
        return pageIndex == 1;
    }

    public PullListViewHelper refresh() {
        if (recyclerView == null) {
            return this;
        }
        recyclerView.refresh();
        return this;
    }

    public void resetPage() {
        pageIndex = 1;
    }

    @Override
    public void onRefresh() {
        // Reset before forwarding, so the caller's refresh handler already sees page 1.
        pageIndex = 1;
        if (this.loadingListener != null) {
            this.loadingListener.onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh pageIndex is 1, and the first load-more makes it 2 before
        // onLoadMore is forwarded.
        pageIndex++;
        if (this.loadingListener != null) {
            this.loadingListener.onLoadMore();
        }
    }

    public void addHeader(View view) {
        if (recyclerView != null) {
            recyclerView.addHeaderView(view);
        }
    }

    public PullListViewHelper setAdapter(RecyclerView.Adapter adapter) {
        // Before any setup this is a no-op, not an error.
        if (this.recyclerView == null) {
            return this;
        }
        this.recyclerView.setAdapter(adapter);
        return this;
    }

    public PullListViewHelper setHasMore(boolean hasMore) {
        // Inverts the flag: setHasMore(false) marks the list as having no more pages.
        this.recyclerView.setNoMore(!hasMore);
        return this;
    }

    public PullListViewHelper setEmptyTip(@StringRes int tip) {
        recyclerView.setDefaultEmptyViewTip(tip);
        return this;
    }

    public PullListViewHelper setEmptyView(@LayoutRes int emptyViewId) {
        if (recyclerView == null) {
            return this;
        }
        this.recyclerView.setEmptyView(emptyViewId);
        return this;
    }

    /**
     * 是否不显示已加载所有数据提示
     *
     * @param hide
     * @return
     */
    public PullListViewHelper setHideNoMoreHint(boolean hide) {
        this.recyclerView.setHideNoLoadMoreHint(hide);
        return this;
    }

    /**
     * 设置下拉刷新
     *
     * @param enable
     * @return
     */
    public PullListViewHelper setPullRefreshEnabled(boolean enable) {
        this.recyclerView.setPullRefreshEnabled(enable);
        return this;
    }

    /**
     * 替换加载更多的ListRootView的高度
     *
     * @param height
     * @return
     */
    public PullListViewHelper setLoadMoreRootViewHeight(int height) {
        this.recyclerView.setLoadMoreRootViewHeight(height);
        return this;
    }

    /**
     * 设置上拉加载
     *
     * @param enable
     * @return
     */
    public PullListViewHelper setLoadingMoreEnabled(boolean enable) {
        this.recyclerView.setLoadingMoreEnabled(enable);
        return this;
    }
}
