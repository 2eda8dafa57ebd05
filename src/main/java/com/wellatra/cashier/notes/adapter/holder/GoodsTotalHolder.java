/*
 * Summary row under the goods list, showing the goods count and total price that the item already
 * carries. Nothing is computed here.
 */
package com.wellatra.cashier.notes.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;

/**
 * 商品合计
 */
public class GoodsTotalHolder extends BaseHolder<CashierDetailItemVO> {
    public TextView goodsNumView;
    public TextView totalPriceView;


    public GoodsTotalHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_cashier_detail_goods_total, parent, false));
    }

    @Override
    public void initView() {
        goodsNumView = itemView.findViewById(R.id.tvGoodsNumCount);
        totalPriceView = itemView.findViewById(R.id.tvGoodsTotalPrice);
    }

    @Override
    public void bindData(CashierDetailItemVO vo, int position) {
        // The string resource is used as a String.format pattern, with goodsCount as its only
        // argument.
        String 数量件 = itemView.getContext().getResources().getString(R.string.cashier_count_num_piece);
        goodsNumView.setText(String.format(数量件, vo.goodsCount));
        // goodsTotalPrice is shown exactly as stored after a fixed label, with no currency sign or
        // rounding added here.
        totalPriceView.setText("合计：" + vo.goodsTotalPrice);
    }
}
