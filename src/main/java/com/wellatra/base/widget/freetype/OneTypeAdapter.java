/*
 * RecyclerView adapter for a list of one data type, drawn by a single FreeTypeViewItem, with
 * paging helpers for a PullRecyclerView. The PullRecyclerView is captured when the adapter is
 * attached to it. refreshData, appendData and loadPage each update the list, redraw it, and then
 * end the view's refresh and load-more states. Set viewItem before the list is shown, since
 * onCreateViewHolder has nothing to build without it.
 */
package com.wellatra.base.widget.freetype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一类型数据
 */

public class OneTypeAdapter<D> extends RecyclerView.Adapter<FreeTypeViewHolder> {

    public List<D> data = new ArrayList<>();

    public List<D> getData() {
        return data;
    }

    public PullRecyclerView recyclerView;

    public void refreshData(boolean isRefresh, List<D> newData) {
        // Does nothing until the adapter is attached to a PullRecyclerView.
        if (recyclerView == null) {
            return;
        }
        boolean noMore = false;
        // A refresh replaces the list, and a load-more appends to it.
        if (isRefresh) {
            data.clear();
        }
        if (!ObjectUtils.isEmpty(newData)) {
            data.addAll(newData);
        } else {
            // Only an empty load-more page marks no more data; an empty refresh just leaves the
            // list cleared.
            noMore = !isRefresh;
        }
        notifyDataSetChanged();
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (noMore) {
            recyclerView.setNoMore(true);
        }
    }

    public void appendData(long total, List<D> newData) {
        // A total of zero or less is treated as a first page: the list is cleared and the refresh
        // indicator stopped.
        if (total <= 0) {
            data.clear();
        }
        int pageCount = 0;
        if (!ObjectUtils.isEmpty(newData)) {
            pageCount = newData.size();
            data.addAll(newData);
        }
        notifyDataSetChanged();
        if (total <= 0) {
            recyclerView.refreshComplete();
        }
        // A page of fewer than 10 items is treated as the last and ends with
        // loadMoreComplete(true). The no-more hint is hidden only when the list is empty. A page
        // of 10 or more calls loadMoreComplete(false), e.g. 7 items end paging and 10 keep it
        // open.
        if (pageCount < 10) {
            recyclerView.setHideNoLoadMoreHint(data.isEmpty());
            recyclerView.loadMoreComplete(true);
        } else {
            recyclerView.loadMoreComplete(false);
        }
    }

    public void loadPage(long totalPage, int pageNo, List<D> list) {
        // Page 1 or lower clears the list and stops the refresh indicator.
        if (pageNo <= 1) {
            data.clear();
        }
        if (!ObjectUtils.isEmpty(list)) {
            data.addAll(list);
        }
        notifyDataSetChanged();
        if (pageNo <= 1) {
            recyclerView.refreshComplete();
        }
        // totalPage is compared with data.size(), e.g. totalPage 45 with 40 loaded keeps load-more
        // open, while 45 loaded ends it with the hint hidden.
        if (data.size() < totalPage) {
            recyclerView.loadMoreComplete(false);
        } else {
            recyclerView.setHideNoLoadMoreHint(true);
            recyclerView.loadMoreComplete(true);
        }
    }

    public void setData(List<D> newData) {
        // Replaces the list without touching the refresh states; a null or empty list leaves it
        // empty.
        data.clear();
        if (!ObjectUtils.isEmpty(newData)) {
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    public FreeTypeViewItem viewItem;
    public FreeTypeViewListener listener;

    public void setViewItem(FreeTypeViewItem viewItem) {
        this.viewItem = viewItem;
    }

    public Object payload;

    @Override
    public void onBindViewHolder(FreeTypeViewHolder holder, int position) {
        D object = data.get(position);
        // A null element skips bind but still reaches the listener.
        if (object != null) {
            holder.bind(payload, position, object);
        }
        if (listener != null) {
            listener.onBind(object, position, holder);
        }
    }

    @Override
    public FreeTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null when no viewItem is set.
        if (viewItem == null) {
            return null;
        }
        return viewItem.createViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public void setPayload(Object payload) {
        this.payload = payload;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView != null) {
            // Only a PullRecyclerView is kept; with a plain RecyclerView the field stays null and
            // refreshData does nothing.
            if (recyclerView instanceof PullRecyclerView) {
                this.recyclerView = (PullRecyclerView) recyclerView;
            }
        }
    }

}
