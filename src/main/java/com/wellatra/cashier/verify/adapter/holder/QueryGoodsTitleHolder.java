/*
 * Static goods section header for the query page: the holder only inflates its layout and binds no
 * data.
 */
package com.wellatra.cashier.verify.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;

/**
 * 描述: 商品详情查询页商品title
 */
public class QueryGoodsTitleHolder extends BaseHolder {
    public QueryGoodsTitleHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_verify_query_detail_goods_title, parent, false));
    }
}
