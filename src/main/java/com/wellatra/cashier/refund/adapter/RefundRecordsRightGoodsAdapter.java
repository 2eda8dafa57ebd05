/*
 * Builds the goods rows of a refund detail, picking the holder from each item's itemType. Types 4,
 * 5 and 6 give the title, item and total rows. Type 513 uses a goods type holder, while type 514
 * uses the same status and info holder as the consume adapter. An item with any other type gets a
 * null holder, so the lists fed here must carry only these five types.
 */
package com.wellatra.cashier.refund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.cashier.notes.adapter.holder.GoodsTitleHolder;
import com.wellatra.cashier.refund.adapter.holder.RefundGoodsItemHolder;
import com.wellatra.cashier.refund.adapter.holder.RefundGoodsTotalHolder;
import com.wellatra.cashier.refund.adapter.holder.RefundGoodsTypeHolder;
import com.wellatra.cashier.refund.adapter.holder.RefundStatusAndInfoHolder;
import com.wellatra.cashier.refund.vo.RefundOrderDetailViewVO;

import java.util.List;

/**
 * Description : 退款明细商品
 */

public class RefundRecordsRightGoodsAdapter extends BaseListAdapter<RefundOrderDetailViewVO> {


    public RefundRecordsRightGoodsAdapter(Context context, List<RefundOrderDetailViewVO> data) {
        super(context, data);
    }

    /**
     * Position maps to the item's stored itemType, so an item set to 5 is drawn by
     * RefundGoodsItemHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 4) {
            // The title holder comes from the notes package, not the refund package.
            return new GoodsTitleHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if (viewType == 5) {
            return new RefundGoodsItemHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if (viewType == 6) {
            return new RefundGoodsTotalHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if (viewType == 513) {
            // The same value 513 makes a RefundConsumeTypeHolder in the consume adapter, so the
            // row it gives depends on which adapter gets the list.
            return new RefundGoodsTypeHolder(LayoutInflater.from(parent.getContext()),parent);
        } else if (viewType == 514) {
            return new RefundStatusAndInfoHolder(LayoutInflater.from(parent.getContext()),parent);
        }
        // No holder is made for a type outside 4, 5, 6, 513 and 514.
        return null;
    }

}
