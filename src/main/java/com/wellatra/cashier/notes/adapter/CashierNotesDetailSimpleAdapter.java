/*
 * Picks holders from itemType the same way as the full detail adapter, reduced to three types: 1
 * gives a SimpleItemHolder that receives the compact flag, 2 a SaleDetailHolder and 3 an
 * OrderDetailsBottomHolder.
 */
package com.wellatra.cashier.notes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.cashier.notes.adapter.holder.OrderDetailsBottomHolder;
import com.wellatra.cashier.notes.adapter.holder.SaleDetailHolder;
import com.wellatra.cashier.notes.adapter.holder.SimpleItemHolder;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;

import java.util.List;

public class CashierNotesDetailSimpleAdapter extends BaseListAdapter<CashierDetailItemVO> {
    /**
     * Passed to each SimpleItemHolder only at creation, so later changes reach only holders
     * created afterwards.
     */
    public boolean compact;

    public CashierNotesDetailSimpleAdapter(Context context, List<CashierDetailItemVO> data, boolean compact) {
        super(context, data);
        this.compact = compact;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==1){
            return new SimpleItemHolder(LayoutInflater.from(parent.getContext()), parent, compact);
        }
        if (viewType == 2) {
            return new SaleDetailHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if (viewType == 3) {
            return new OrderDetailsBottomHolder(LayoutInflater.from(parent.getContext()), parent);
        }
        // Any other itemType, including the goods types 4 to 7 that the full adapter handles, gets
        // null here.
        return null;
    }
}
