/*
 * Compact order row used without a goods list. It shows a type label (consume or recharge), the
 * total amount with the currency sign, and an optional rights status that can open the refund
 * record in a CashierBaseActivity. bindData only forwards to bindTypeAndPrice.
 */
package com.wellatra.cashier.notes.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.cashier.notes.vo.order.OrderType;
import com.wellatra.cashier.refund.fragment.RefundRecordsRightFragment;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;

/**
 * 收银台-订单详情-简单订单信息
 */
public class SimpleItemHolder extends BaseHolder<CashierDetailItemVO> {

    /**
     * Log tag used when a status tap has no rights order to open.
     */
    public final String logTag = SimpleItemHolder.class.getSimpleName();
    /**
     * Read by bindTypeAndPrice to pick between the arrow with a click handler and no arrow.
     */
    public boolean rightsClickable;
    public Context context;

    public TextView typeView;
    public TextView priceView;
    public TextView statusView;

    public SimpleItemHolder(LayoutInflater inflater, ViewGroup parent, boolean rightsClickable) {
        super(inflater.inflate(R.layout.cashier_item_cashier_detail_simple, parent, false));
        this.rightsClickable = rightsClickable;
        context = itemView.getContext();
    }

    @Override
    public void initView() {
        typeView = itemView.findViewById(R.id.tv_type);
        priceView = itemView.findViewById(R.id.tv_price);
        statusView = itemView.findViewById(R.id.tv_order_status);
    }

    @Override
    public void bindData(final CashierDetailItemVO vo, int position) {
        bindTypeAndPrice(vo);
    }


    /**
     * 绑定单项消费金额和类型
     */
    public final void bindTypeAndPrice(final CashierDetailItemVO vo) {
        int consumeStringId;

        // Any orderType other than the CONSUME value is labelled as a customer recharge.
        if (OrderType.CONSUME.getValue() == vo.orderType) {
            consumeStringId = R.string.cashier_consume;
        } else {
            consumeStringId = R.string.cashier_customer_recharge;
        }

        typeView.setText(consumeStringId);
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        // totalAmount is rounded to two places by BigDecimalUtils.round2 and prefixed with the
        // current currency sign.
        priceView.setText(currencySign + BigDecimalUtils.round2(vo.totalAmount));

        // A null rightsStatus hides the status and ends the bind before any arrow or handler is
        // set.
        if (vo.skuGoodsInfo.rightsStatus == null) {
            statusView.setVisibility(View.GONE);
            return;
        }
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(vo.skuGoodsInfo.rightsStatusName);
        if (!rightsClickable) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.cashier_ic_arrow_right_small);
            statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is only logged unless both an order number and a rights order id are
                    // present; the check also guards putLong from a null Long.
                    if (StringUtils.isEmpty(vo.orderNo) || vo.skuGoodsInfo == null || vo.skuGoodsInfo.rightsOrderId == null) {
                        LogUtils.log(logTag, "rightsOrderId info is null!");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_from_cashier", true);
                    bundle.putLong("rightId", vo.skuGoodsInfo.rightsOrderId);
                    ((CashierBaseActivity) context).openRightFragment(RefundRecordsRightFragment.TAG, bundle);
                }
            });
        } else {
            // This branch clears any arrow left on the status view.
            statusView.setCompoundDrawables(null, null, null, null);
        }
    }
}
