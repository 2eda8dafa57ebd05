/*
 * Goods total row on the query page, showing the item count.
 */
package com.wellatra.cashier.verify.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;

/**
 * 描述: 商品详情查询页商品总计
 */
public class QueryGoodsTotalHolder extends BaseHolder<CashierDetailItemVO> {
    public TextView totalView;

    public QueryGoodsTotalHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_verify_query_detail_goods_total, parent, false));
    }

    @Override
    public void initView() {
        totalView = itemView.findViewById(R.id.tvGoodsNumCount);
    }

    @Override
    public void bindData(CashierDetailItemVO data, int position) {
        // The count is placed into the cashier_count_num_piece string resource with String.format,
        // so the resource's wording and format specifier decide the text; goodsCount is used as
        // given by the item.
        String countFormat = itemView.getContext().getResources().getString(R.string.cashier_count_num_piece);
        totalView.setText(String.format(countFormat, data.goodsCount));
    }
}
