/*
 * Chooses a row holder for each entry of an order detail list from the entry's own itemType value.
 * getItemViewType returns that value, and onCreateViewHolder maps it to one of six holder classes,
 * each inflated with the parent's context. The readOnly flag is handed, inverted, only to
 * GoodsItemHolder.
 */
package com.wellatra.cashier.notes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.cashier.notes.adapter.holder.FreightHolder;
import com.wellatra.cashier.notes.adapter.holder.GoodsItemHolder;
import com.wellatra.cashier.notes.adapter.holder.GoodsTitleHolder;
import com.wellatra.cashier.notes.adapter.holder.GoodsTotalHolder;
import com.wellatra.cashier.notes.adapter.holder.OrderDetailsBottomHolder;
import com.wellatra.cashier.notes.adapter.holder.SaleDetailHolder;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;

import java.util.List;

public class CashierNotesDetailAdapter extends BaseListAdapter<CashierDetailItemVO> {
    /**
     * Read only when a goods-item holder is created, so changing it later affects only holders
     * built afterwards, not rows already on screen.
     */
    public boolean readOnly;

    public CashierNotesDetailAdapter(Context context, List<CashierDetailItemVO> data, boolean readOnly) {
        super(context, data);
        this.readOnly = readOnly;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is whatever itemType the item carries; no mapping or range check happens
        // here.
        return items.get(position).itemType;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 4) {
            return new GoodsTitleHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if (viewType == 5) {
            return new GoodsItemHolder(LayoutInflater.from(parent.getContext()), parent, !readOnly);
        } else if (viewType == 6) {
            return new GoodsTotalHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if (viewType == 7) {
            return new FreightHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if (viewType == 2) {
            return new SaleDetailHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if (viewType == 3) {
            return new OrderDetailsBottomHolder(LayoutInflater.from(parent.getContext()), parent);
        }
        // Types other than 2 to 7 get null, so every itemType in the data must be one of the six
        // handled values.
        return null;
    }
}
