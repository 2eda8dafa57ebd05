/*
 * Supplies a list row for one refund payment method. createViewHolder inflates the row layout and
 * hands the item view and the inherited click listener to PaymentAbilityItemVH. bindViews caches
 * the context and name view once per holder and sets the selector background. bind then wires the
 * click for the position and fills the name with an offline or online label built from the payment
 * ability name.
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
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.refund.vo.PaymentAbilitiesVO;

/**
 * 退款支付方式
 */
public class PaymentAbilityViewItem extends FreeTypeListenerViewItem<PaymentAbilitiesVO.PaymentAbilityVO> {

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new PaymentAbilityItemVH(inflater.inflate(R.layout.cashier_item_pay_ability, parent, false),
                listener);
    }

    /**
     * Static nested holder, so it keeps no reference to the view item; everything it needs arrives
     * through the constructor and bind.
     */
    public static class PaymentAbilityItemVH extends FreeTypeViewHolder<PaymentAbilitiesVO.PaymentAbilityVO> {
        public Context context;
        public TextView nameView;

        public PaymentAbilityItemVH(View itemView, OnItemClickListener<PaymentAbilitiesVO.PaymentAbilityVO> listener) {
            super(itemView, listener);
        }

        @Override
        public void bindViews(View view) {
            context = view.getContext();
            view.setBackgroundResource(R.drawable.cashier_shift_cashiers_selector);
            nameView = view.findViewById(R.id.tv_cashier_name);
        }

        @Override
        public void bind(Object param, int position, PaymentAbilitiesVO.PaymentAbilityVO item) {
            // A null item returns before the click listener or text are touched, so a recycled row
            // keeps whatever it showed before.
            if (null == item) {
                return;
            }
            setClickListener(position, item);
            // 线上线下标识，2：线下
            if (2 == item.getPaymentType()) {
                nameView.setText(context.getString(R.string.cashier_refund_left_refund_offline, item.getPaymentAbilityName()));
            } else {
                nameView.setText(context.getString(R.string.cashier_refund_left_refund_online, item.getPaymentAbilityName()));
            }
        }
    }
}
