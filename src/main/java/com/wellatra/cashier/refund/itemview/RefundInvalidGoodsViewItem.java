/*
 * Supplies a list row for a goods line that cannot be refunded, showing only its title and SKU
 * name. createViewHolder inflates the row layout without a click listener. bindViews looks up the
 * two text views once per holder, and bind copies the goods fields into them.
 */
package com.wellatra.cashier.refund.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.vo.order.SkuGoodsInfo;

public class RefundInvalidGoodsViewItem extends FreeTypeListenerViewItem {

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RefundInvalidGoodsItemVH(inflater.inflate(R.layout.cashier_item_refund_invalid_goods, parent, false));
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its enclosing view item.
     */
    public class RefundInvalidGoodsItemVH extends FreeTypeViewHolder<SkuGoodsInfo> {

        public Context context;
        public TextView titleView;
        public TextView skuNameView;

        public RefundInvalidGoodsItemVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViews(View view) {
            context = view.getContext();
            titleView = view.findViewById(R.id.tv_title);
            skuNameView = view.findViewById(R.id.tv_sku_name);
        }

        @Override
        public void bind(Object o, int position, SkuGoodsInfo item) {
            // A null item returns early and leaves the previous text in place on a recycled row.
            if (null == item) {
                return;
            }

            titleView.setText(item.goodsTitle);
            skuNameView.setText(item.skuName);
        }
    }
}
