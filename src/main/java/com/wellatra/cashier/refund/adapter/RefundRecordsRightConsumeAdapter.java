/*
 * Builds the consume-item rows of a refund detail. Each item's own itemType is its view type and
 * picks the holder. Types 1, 513 and 514 get holders, and types 513 and 514 are also handled by
 * the goods adapter, though 513 gets a different holder there.
 */
package com.wellatra.cashier.refund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.cashier.refund.adapter.holder.RefundConsumeItemHolder;
import com.wellatra.cashier.refund.adapter.holder.RefundConsumeTypeHolder;
import com.wellatra.cashier.refund.adapter.holder.RefundStatusAndInfoHolder;
import com.wellatra.cashier.refund.vo.RefundOrderDetailViewVO;

import java.util.List;

/**
 * Description : 退款明细消费项
 */

public class RefundRecordsRightConsumeAdapter extends BaseListAdapter<RefundOrderDetailViewVO> {


    public RefundRecordsRightConsumeAdapter(Context context, List<RefundOrderDetailViewVO> data) {
        super(context, data);
    }

    /**
     * The type comes from the item, so data built for this list must only carry types that
     * onCreateViewHolder handles.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the consume item row, 513 the consume type row, and 514 the status and info
        // row that the goods adapter uses too.
        if (viewType == 1) {
            return new RefundConsumeItemHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if (viewType == 513) {
            return new RefundConsumeTypeHolder(LayoutInflater.from(parent.getContext()),parent);
        } else if (viewType == 514) {
            return new RefundStatusAndInfoHolder(LayoutInflater.from(parent.getContext()), parent);
        }
        // Any other itemType, for example 4, gets null as its holder.
        return null;
    }

}
