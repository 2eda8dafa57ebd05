/*
 * Header row above the goods list; it only inflates its layout and binds no data.
 */
package com.wellatra.cashier.notes.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;

/**
 * 商品列表标题
 */
public class GoodsTitleHolder extends BaseHolder {
    public GoodsTitleHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_cashier_detail_goods_title, parent, false));
    }
}
