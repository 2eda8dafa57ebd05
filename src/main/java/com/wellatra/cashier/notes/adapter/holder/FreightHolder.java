/*
 * Shows one line with the delivery fee: the currency sign and deliveryAmount, passed through
 * BigDecimalUtils.round2, are inserted into a string resource template.
 */
package com.wellatra.cashier.notes.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.common.utils.BigDecimalUtils;

public class FreightHolder extends BaseHolder<CashierDetailItemVO> {
    public TextView freightText;

    public FreightHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_cashier_detail_freight, parent, false));
    }

    @Override
    public void initView() {
        freightText = (TextView) itemView.findViewById(R.id.tv_freight);
    }

    @Override
    public void bindData(CashierDetailItemVO data, int position) {
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        // deliveryAmount is used as it is, with no null check here, and the template takes its two
        // arguments in order: sign first, then amount.
        String moneyText = BigDecimalUtils.round2(data.deliveryAmount).toString();
        freightText.setText(itemView.getContext().getString(R.string.cashier_shift_details_cash, currencySign, moneyText));
    }
}
