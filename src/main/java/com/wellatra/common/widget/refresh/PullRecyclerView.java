/*
 * RecyclerView that wraps the caller's adapter in WrapAdapter to add a refresh header row, header
 * views, an optional empty row and a load-more footer, and drives refreshing and loading more
 * through LoadingListener. Pulling down at the top grows the refresh header in onTouchEvent, and
 * releasing it past refreshTriggerHeight calls onRefresh; coming to rest at the end calls
 * onLoadMore. The caller must end each with refreshComplete, loadMoreComplete or setNoMore,
 * because refreshing and loadingData block further triggers until then. Every change in the inner
 * adapter is forwarded as a full data-set change of the wrapper.
 */
package com.wellatra.common.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with pull-to-refresh, load-more at the end, header views and an empty view.
 * The adapter given to setAdapter is wrapped: the rows are [refresh header][headers][items or the
 * empty view][load-more footer]; getAdapter returns the adapter that was given.
 */
public class PullRecyclerView extends RecyclerView {

    /**
     * View types of the wrapper's own rows. Header view i has type TYPE_HEADER_BASE + i, and both
     * the span lookup and onBindViewHolder treat every type at or above 100010 as a header.
     */
    private static final int TYPE_REFRESH_HEADER = 100001;
    private static final int TYPE_FOOTER = 100002;
    private static final int TYPE_EMPTY = 100003;
    private static final int TYPE_HEADER_BASE = 100010;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface SpanSizeLookupStrategy {
        int getSpanSize(int position);
    }

    private final List<View> headerViews = new ArrayList<>();
    private TextView refreshHeader;
    private TextView footerView;
    private View emptyView;
    private Adapter innerAdapter;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private SpanSizeLookupStrategy spanSizeLookupStrategy;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * These flags gate the triggers: while refreshing, loadingData or noMore is set,
     * onScrollStateChanged starts no load-more, and while refreshing is set the pull gesture is
     * ignored.
     */
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    private boolean hideNoLoadMoreHint;
    private int refreshTriggerHeight;
    private int footerHeight;
    /**
     * Last raw touch Y; -1 means no gesture is being tracked.
     */
    private float lastY = -1;

    /**
     * Inner positions are shifted by the rows before them, and the empty row can appear or vanish,
     * so every inner change becomes a full notifyDataSetChanged of the wrapper rather than a
     * ranged one.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        refreshTriggerHeight = (int) (50 * density);

        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        // Zero height keeps the refresh row invisible until a pull or a refresh gives it height.
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerHeight = (int) (40 * density);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        // The footer starts at zero height and GONE; updateFooter decides when it shows.
        showFooter(false);
    }

    // ------------------------------------------------------------------ adapter

    @Override
    public void setAdapter(Adapter adapter) {
        if (innerAdapter != null) {
            // The old adapter is unhooked so its changes no longer refresh the wrapper.
            innerAdapter.unregisterAdapterDataObserver(observer);
        }
        innerAdapter = adapter;
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter();
        super.setAdapter(wrapAdapter);
        // Each call builds a new WrapAdapter over the given adapter, and from then on the inner
        // adapter's changes reach it through observer.
        adapter.registerAdapterDataObserver(observer);
    }

    /**
     * The adapter given to setAdapter, not the wrapper.
     */
    @Override
    public Adapter getAdapter() {
        return innerAdapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (wrapAdapter == null) {
                        return 1;
                    }
                    int type = wrapAdapter.getItemViewType(position);
                    // The refresh row, the footer and the header views each take a whole grid row.
                    if (type == TYPE_REFRESH_HEADER || type == TYPE_FOOTER || type >= TYPE_HEADER_BASE) {
                        return grid.getSpanCount();
                    }
                    // Subtracts the refresh row and the header rows; e.g. with two headers,
                    // wrapper position 5 is content position 2. A strategy is also asked about the
                    // empty row, at content position 0.
                    int contentPosition = position - 1 - headerViews.size();
                    if (spanSizeLookupStrategy != null) {
                        return spanSizeLookupStrategy.getSpanSize(contentPosition);
                    }
                    // Without a strategy the empty row spans the grid and each item takes one
                    // span.
                    return type == TYPE_EMPTY ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void setSpanSizeLookupStrategy(SpanSizeLookupStrategy strategy) {
        this.spanSizeLookupStrategy = strategy;
    }

    public void addHeaderView(View view) {
        // Headers are kept in the order added, and the whole list is rebound to move the rows
        // after them.
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    // ------------------------------------------------------------------ empty view

    public void setEmptyView(@LayoutRes int layoutId) {
        // Inflated with this list as parent only to get layout params; it is attached when the
        // wrapper creates its row.
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public void setEmptyView(View view) {
        emptyView = view;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Shows or drops the empty row again after the data under the adapter has changed.
     */
    public void handleEmptyView() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setDefaultEmptyViewTip(@StringRes int tip) {
        setDefaultEmptyViewTipText(getContext().getString(tip));
    }

    public void setDefaultEmptyViewTipText(String tip) {
        if (emptyView == null) {
            return;
        }
        // The tip goes to the tvEmptyHint view inside the empty view, so setEmptyView must come
        // first; without that view nothing changes.
        View tipView = emptyView.findViewById(R.id.tvEmptyHint);
        if (tipView instanceof TextView) {
            ((TextView) tipView).setText(tip);
        }
    }

    private boolean isContentEmpty() {
        // A missing adapter counts as empty, which hides the no-more footer and blocks load-more.
        return innerAdapter == null || innerAdapter.getItemCount() == 0;
    }

    // ------------------------------------------------------------------ refresh / load more

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        if (!enabled) {
            showFooter(false);
        }
    }

    public void setLoadMoreRootViewHeight(int height) {
        footerHeight = height;
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        // The new height applies at once only while the footer is shown; otherwise showFooter uses
        // it the next time.
        lp.height = footerView.getVisibility() == View.VISIBLE ? height : 0;
        footerView.setLayoutParams(lp);
    }

    public void setHideNoLoadMoreHint(boolean hide) {
        this.hideNoLoadMoreHint = hide;
        updateFooter();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh as if pulled: only when pull-to-refresh is on and a listener is set.
     */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            // noMore is cleared so loading more can start again after the refresh, and the list
            // scrolls to the top so the expanded header is in view.
            setRefreshing(true);
            noMore = false;
            updateFooter();
            scrollToPosition(0);
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        setRefreshing(false);
        // setNoMore(false) also clears loadingData, so the footer stops showing a load-more that
        // was still running.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingData = false;
        // The footer hides unless noMore is still set.
        updateFooter();
    }

    public void loadMoreComplete(boolean noMore) {
        loadingData = false;
        setNoMore(noMore);
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        updateFooter();
    }

    private void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        refreshHeader.setText(refreshing ? "正在刷新..." : "下拉刷新");
        // While refreshing, the header is held at trigger height; when refreshing ends it
        // collapses to zero.
        setHeaderHeight(refreshing ? refreshTriggerHeight : 0);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        refreshHeader.setLayoutParams(lp);
    }

    private void updateFooter() {
        // Priority: the loading text first, then the no-more text when it is not hidden and the
        // list has content, else no footer.
        if (loadingData) {
            footerView.setText("正在加载...");
            showFooter(true);
        } else if (noMore && !hideNoLoadMoreHint && !isContentEmpty()) {
            footerView.setText("没有更多了");
            showFooter(true);
        } else {
            showFooter(false);
        }
    }

    private void showFooter(boolean show) {
        // Height and visibility change together, so a hidden footer takes no space in the list.
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        lp.height = show ? footerHeight : 0;
        footerView.setLayoutParams(lp);
        footerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || loadingData || noMore || refreshing || isContentEmpty()) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible = -1;
        // GridLayoutManager extends LinearLayoutManager and is covered here; other layout managers
        // leave lastVisible at -1, so load-more never starts for them.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // itemCount - 2 is the row before the footer, the last content row. E.g. one refresh row,
        // no headers and 20 items make 22 rows, so load-more starts once position 20 is visible.
        if (wrapAdapter != null && lastVisible >= wrapAdapter.getItemCount() - 2) {
            loadingData = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The first event after a reset starts tracking from its own position, so a gesture whose
        // ACTION_DOWN was not seen here does not jump from -1.
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                // The pull is tracked only at the top of the list, where it cannot scroll further
                // up.
                if (pullRefreshEnabled && !refreshing && !canScrollVertically(-1)) {
                    // The header grows by half the finger's travel, e.g. a 100px move down adds
                    // 50px; moving up shrinks it.
                    int height = refreshHeader.getLayoutParams().height + (int) (deltaY / 2);
                    // Once the header is at zero and the finger moves up, the event falls through
                    // to normal scrolling.
                    if (height > 0 || refreshHeader.getLayoutParams().height > 0) {
                        setHeaderHeight(height);
                        refreshHeader.setText(height >= refreshTriggerHeight ? "释放立即刷新" : "下拉刷新");
                        if (height > 0) {
                            // Returning false while the header is open stops the list itself from
                            // scrolling with the same drag.
                            return false;
                        }
                    }
                }
                break;
            default:
                // Up, cancel and every other action end the gesture.
                lastY = -1;
                if (pullRefreshEnabled && !refreshing) {
                    // A release at or past the trigger height starts a refresh, which holds the
                    // header at that height; otherwise the header collapses.
                    if (refreshHeader.getLayoutParams().height >= refreshTriggerHeight && loadingListener != null) {
                        refresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    // ------------------------------------------------------------------ wrapper

    private static class SimpleHolder extends ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        /**
         * The empty row is used only when the inner adapter has no items and an empty view is set.
         */
        private boolean showEmpty() {
            return isContentEmpty() && emptyView != null;
        }

        private int contentCount() {
            if (showEmpty()) {
                return 1;
            }
            return innerAdapter == null ? 0 : innerAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // The refresh row and the footer are always counted, even at zero height, so content
            // rows are always offset by 1 plus the number of headers.
            return 1 + headerViews.size() + contentCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // E.g. with one header view and three items, position 0 is the refresh row, 1 has type
            // 100010, 2 to 4 take the inner types of items 0 to 2, and 5 is the footer.
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            int index = position - 1;
            if (index < headerViews.size()) {
                return TYPE_HEADER_BASE + index;
            }
            index -= headerViews.size();
            if (index < contentCount()) {
                if (showEmpty()) {
                    return TYPE_EMPTY;
                }
                return innerAdapter.getItemViewType(index);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // Each of the wrapper's own rows reuses its one View instance, which is first
                // removed from any former parent because a View can have only one parent.
                return new SimpleHolder(detach(refreshHeader));
            } else if (viewType == TYPE_FOOTER) {
                return new SimpleHolder(detach(footerView));
            } else if (viewType == TYPE_EMPTY) {
                return new SimpleHolder(detach(emptyView));
            } else if (viewType >= TYPE_HEADER_BASE && viewType - TYPE_HEADER_BASE < headerViews.size()) {
                return new SimpleHolder(detach(headerViews.get(viewType - TYPE_HEADER_BASE)));
            }
            // Every other type belongs to the inner adapter.
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // The fixed rows need no binding; items are bound at their inner position.
            if (type == TYPE_REFRESH_HEADER || type == TYPE_FOOTER || type == TYPE_EMPTY || type >= TYPE_HEADER_BASE) {
                return;
            }
            innerAdapter.onBindViewHolder(holder, position - 1 - headerViews.size());
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Passes the attachment on so the inner adapter sees the RecyclerView it is shown in.
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }
}
