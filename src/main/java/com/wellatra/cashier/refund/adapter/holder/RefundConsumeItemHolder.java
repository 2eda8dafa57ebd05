/*
 * Displays the consumption amount row of a refund record detail: the constructor inflates the row
 * layout, initView looks up the price view, and bindData writes the view object's applied amount
 * into it as given, with no currency or number formatting.
 */
package com.wellatra.cashier.refund.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.refund.vo.RefundOrderDetailViewVO;

/**
 * <p>退款记录详情-消费 金额
 *
 */
public class RefundConsumeItemHolder extends BaseHolder<RefundOrderDetailViewVO> {
    public TextView consumePriceView;


    public RefundConsumeItemHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        super(inflater
                .inflate(R.layout.cashier_item_refund_details_consume, viewGroup, false));
    }

    @Override
    public void initView() {
        consumePriceView = itemView.findViewById(R.id.tvConsumePrice);
    }

    @Override
    public void bindData(RefundOrderDetailViewVO bean, int position) {
        consumePriceView.setText(bean.applyAmount);
    }
}
