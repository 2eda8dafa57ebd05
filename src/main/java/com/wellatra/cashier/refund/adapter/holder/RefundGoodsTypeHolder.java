/*
 * Shows the refund type, the refund amount and the refund summary for a goods refund in a refund
 * record detail. It maps refundMethod to a label exactly as RefundConsumeTypeHolder does, so a
 * change to those rules belongs in both holders. The amount and summary are written as given.
 */
package com.wellatra.cashier.refund.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.refund.vo.RefundOrderDetailViewVO;
import com.wellatra.common.utils.StringUtils;

/**
 * 权益记录详情-权益支付-退款类型（商品）
 *
 */

public class RefundGoodsTypeHolder extends BaseHolder<RefundOrderDetailViewVO> {
    public final String leftRefundOfflineText;
    public final String typeFormat;
    public TextView refundTypeView;
    public TextView refundAmountView;
    public TextView refundSummaryView;
    public Context context;

    public RefundGoodsTypeHolder(LayoutInflater inflater,
                                 ViewGroup viewGroup) {
        super(inflater.inflate(R.layout.cashier_item_refund_right_type, viewGroup,
                false));

        context = itemView.getContext();
        leftRefundOfflineText = context.getString(R.string.cashier_refund_left_refund_offline);
        typeFormat = context.getString(R.string.cashier_refund_records_right_type);
    }

    @Override
    public void initView() {
        refundTypeView = itemView.findViewById(R.id.tv_refund_type);
        refundAmountView = itemView.findViewById(R.id.tv_refund_amount);
        refundSummaryView = itemView.findViewById(R.id.tv_refund_summary);
    }

    @Override
    public void bindData(RefundOrderDetailViewVO viewVO, int position) {
        if (viewVO == null) {
            return;
        }

        // 0 means online and 1 means offline; any other value sets null text, so a recycled row
        // does not keep the previous label.
        if (0 == viewVO.refundMethod) {
            refundTypeView.setText(String.format(typeFormat, "线上退款"));
        } else if (1 == viewVO.refundMethod) {
            // The offline label names the payment method only when refundPaymentInfo exists and
            // its method name is non-empty; otherwise the generic offline text is used.
            if (viewVO.refundPaymentInfo != null && !StringUtils.isEmpty(viewVO.refundPaymentInfo.refundPaymentMethodName)) {
                String text = String.format(leftRefundOfflineText, viewVO.refundPaymentInfo.refundPaymentMethodName);
                refundTypeView.setText(String.format(typeFormat, text));
            } else {
                refundTypeView.setText(String.format(typeFormat, "线下退款"));
            }
        } else {
            refundTypeView.setText(null);
        }
        // applyAmount is shown as given, without currency formatting.
        refundAmountView.setText(viewVO.applyAmount);
        refundSummaryView.setText(viewVO.refundSummary);

    }
}
