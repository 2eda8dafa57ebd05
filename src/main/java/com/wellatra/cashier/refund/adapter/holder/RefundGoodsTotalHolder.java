/*
 * Binds the totals row under the goods list of a refund record detail: a goods count inserted into
 * a quantity string resource, and the total price shown after a fixed label.
 */
package com.wellatra.cashier.refund.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.refund.vo.RefundOrderDetailViewVO;

/**
* <p> 合计
*
*/
public class RefundGoodsTotalHolder extends BaseHolder<RefundOrderDetailViewVO> {
    public TextView goodsNumCountView;
    public TextView goodsTotalPriceView;

    public RefundGoodsTotalHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        super(inflater
                .inflate(R.layout.cashier_item_cashier_detail_goods_total, viewGroup, false));
    }

    @Override
    public void initView() {
        goodsNumCountView = itemView.findViewById(R.id.tvGoodsNumCount);
        goodsTotalPriceView = itemView.findViewById(R.id.tvGoodsTotalPrice);
    }

    @Override
    public void bindData(RefundOrderDetailViewVO viewVO, int position) {
        // Unlike the other holders, there is no null check here, so the view object must be
        // non-null. goodsCount fills the resource's placeholder, and goodsTotalPrice is appended
        // unformatted.
        goodsNumCountView.setText(itemView.getContext().getResources()
                .getString(R.string.cashier_count_num_goods, viewVO.goodsCount));
        goodsTotalPriceView.setText("合计：" + viewVO.goodsTotalPrice);

    }
}
