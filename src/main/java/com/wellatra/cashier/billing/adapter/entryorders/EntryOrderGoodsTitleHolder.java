/*
 * Header row for the goods section of an order (view type 2). It only inflates a fixed layout and
 * overrides neither initView nor bindData.
 */
package com.wellatra.cashier.billing.adapter.entryorders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.EntryOrderItemVO;

public class EntryOrderGoodsTitleHolder extends BaseHolder<EntryOrderItemVO> {

    public EntryOrderGoodsTitleHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_entry_order_goods_title, parent, false));
    }
}
