/*
 * Adapter for the pending-order list. Each order is flattened into several rows, and each row's
 * itemType selects its holder. The adapter creates holders by type and sets itself as listener on
 * the expand and discard rows. It expands hidden goods in place, and on discard removes the stored
 * order and asks the fragment to reload.
 */
package com.wellatra.cashier.billing.adapter.entryorders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.cashier.billing.common.order.GoodsListPendingHelper;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.fragment.EntryOrdersFragment;
import com.wellatra.cashier.billing.vo.EntryOrderItemVO;

import java.util.List;

public class EntryOrdersAdapter extends BaseListAdapter<EntryOrderItemVO>
        implements EntryOrderQueryALlGoodsHolder.OnClickQueryAllListener,
        EntryOrderOperationHolder.OnClickAbateListener {
    public EntryOrdersFragment fragment;

    public EntryOrdersAdapter(Context context, List list, EntryOrdersFragment fragment) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's itemType is used directly as the view type, so it must be one of the five
        // values handled in onCreateViewHolder.
        return items.get(position).itemType;
    }

    @Override
    public void onAbate(EntryOrderItemVO data, int position) {
        // The stored order is removed first, so that the fragment's reload and the count sent
        // afterwards no longer include it.
        GoodsListPendingHelper.removePending(data.keyOrder);
        fragment.loadEntryOrders();
        OrderGoodsListHelper.sendPendingOrderNum();
    }

    @Override
    public void onQueryAll(EntryOrderItemVO data, int position) {
        // Replaces the query-all row with the item's child rows. For example, rows [msg, title,
        // goods, goods, queryAll, op] with three hidden goods at position 4 become eight rows,
        // with op at position 7. notifyDataSetChanged then rebinds every row.
        items.remove(position);
        items.addAll(position, data.entryOrderItemVOS);
        notifyDataSetChanged();
    }

    // view types: 1 message, 2 goods title, 3 goods, 4 query all, 5 operation
    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        if (viewType == 1) {
            holder = new EntryOrderMsgHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if (viewType == 2) {
            holder = new EntryOrderGoodsTitleHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if (viewType == 3) {
            holder = new EntryOrderGoodsHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if (viewType == 4) {
            holder = new EntryOrderQueryALlGoodsHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if (viewType == 5) {
            // Each operation holder gets the list size at creation to find the last row.
            holder = new EntryOrderOperationHolder(LayoutInflater.from(parent.getContext()), parent, items.size());
        }
        // Any view type other than 1 to 5 returns null.
        return holder;
    }

    @Override
    public void bindItem(BaseHolder holder, EntryOrderItemVO data, int position) {
        // Listeners are set again on every bind; other row types need none.
        if (holder instanceof EntryOrderQueryALlGoodsHolder) {
            ((EntryOrderQueryALlGoodsHolder) holder).setQueryAllListener(this);
        } else if (holder instanceof EntryOrderOperationHolder) {
            ((EntryOrderOperationHolder) holder).setAbateListener(this);
        }
    }
}
