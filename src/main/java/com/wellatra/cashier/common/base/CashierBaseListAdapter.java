/*
 * A base RecyclerView adapter that keeps a list of items, hands each row to the subclass through
 * bindItemView, and attaches the optional click and long-click listeners. For paged loading,
 * updateList clears the list on the first page, appends the new page and notifies. It then tells
 * the attached PullRecyclerView whether more pages remain by comparing the list size with the
 * total count. That view reference is captured only in onAttachedToRecyclerView, so the adapter
 * must be attached before updateList runs. refreshPageData does the same paging for a caller's
 * list through a PullListViewHelper.
 */
package com.wellatra.cashier.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CashierBaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final String TAG = CashierBaseListAdapter.class.getSimpleName();
    /**
     * Shared by binding and paging; updateList clears and appends to it in place, so it must be a
     * modifiable list.
     */
    public List<T> dataList;
    public Context context;

    public CashierBaseListAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public OnItemClickListener<T> onItemClickListener;
    public OnItemLongClickListener<T> onItemLongClickListener;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Works on a caller-owned list and on the helper's recycler view, not on this adapter's
     * fields. Example: totalCount 25, and the list holds 20 after page two, so
     * loadMoreComplete(false) allows another load; page three brings it to 25, so true is passed.
     */
    public void refreshPageData(PullListViewHelper helper, ArrayList<T> list, BaseListVO vo) {
        if (list != null && helper.isFirstPage()) {
            list.clear();
        }
        // Ends the pull-to-refresh indicator on every response, including later pages and a null
        // vo.
        helper.recyclerView.refreshComplete();
        if (vo != null && vo.pageList != null) {
            list.addAll(vo.pageList);
            helper.recyclerView.getAdapter().notifyDataSetChanged();
        }
        // A null vo is treated as having no more data.
        if (vo != null && list.size() < vo.totalCount) {
            helper.recyclerView.loadMoreComplete(false);
        } else {
            helper.recyclerView.loadMoreComplete(true);
        }
    }

    /**
     * A PageIndex of 1 or below, including 0, counts as a fresh load and replaces the current
     * contents.
     */
    public final void updateList(long totalCount, long PageIndex, List<T> dataList, boolean hideNoLoadMoreHint) {
        if (PageIndex <= 1) {
            this.dataList.clear();
        }
        // A null or empty page leaves the list as it is but still notifies.
        if (!ObjectUtils.isEmpty(dataList)) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
        // Only a first-page load ends the refresh animation; later pages only end load-more below.
        if (PageIndex <= 1) {
            recyclerView.refreshComplete();
        }
        // Example: totalCount 45 with pages of 20. After page two the size is 40, which is below
        // 45, so more can load; after page three the size is 45, so loading ends.
        if (this.dataList.size() < totalCount) {
            recyclerView.loadMoreComplete(false);
        } else {
            // When hideNoLoadMoreHint is true the end hint is always hidden; otherwise it is
            // hidden only for an empty list.
            if (hideNoLoadMoreHint) {
                recyclerView.setHideNoLoadMoreHint(true);
            } else {
                recyclerView.setHideNoLoadMoreHint(this.dataList.isEmpty());
            }
            recyclerView.loadMoreComplete(true);
        }
    }

    /**
     * 刷新指定对象列表数据（带分页列表）
     *
     * @param totalCount 数据总数
     * @param PageIndex  分页索引
     * @param dataList   数据列表
     */
    public void updateListHideFooter(long totalCount, long PageIndex, List<T> dataList) {
        updateList(totalCount, PageIndex, dataList, true);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    @NonNull
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Set only when the adapter is attached to a PullRecyclerView; updateList calls it directly.
     */
    public PullRecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // An attachment to any other RecyclerView type leaves this field unchanged.
        if (recyclerView != null && recyclerView instanceof PullRecyclerView) {
            this.recyclerView = (PullRecyclerView) recyclerView;
        }
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        // Positions beyond the list size return early; an IndexOutOfBoundsException from the
        // lookup is logged and the row is left unbound.
        if (dataList.size() < position) return;
        try {
            final T item = dataList.get(position);
            bindItemView(holder, item, position);
            if (onItemClickListener != null) {
                holder.itemView.setClickable(true);
                // The listener is set again on every bind, so the item and position it captures
                // match the row currently shown.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(holder.itemView, item, position);
                        }
                    }
                });
            }
            if (onItemLongClickListener != null) {
                holder.itemView.setClickable(true);
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onItemLongClickListener != null) {
                            onItemLongClickListener.onItemLongClick(holder.itemView, item, position);
                        }
                        // Returning false leaves the long press unconsumed, so the view may still
                        // deliver a normal click afterwards.
                        return false;
                    }
                });
            }
        } catch (IndexOutOfBoundsException throwable) {
            LogUtils.error(TAG, throwable.getMessage());
        }
    }

    /**
     * Subclasses fill the row here; it runs before the listeners are attached.
     */
    public abstract void bindItemView(VH holder, T item, int position);

    /**
     * 条目的点击事件
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View v, T info, int position);
    }

    /**
     * 长点击事件 事件处理
     */
    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, T info, int position);
    }
}
