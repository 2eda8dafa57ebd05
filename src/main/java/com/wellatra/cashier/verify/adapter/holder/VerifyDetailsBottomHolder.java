/*
 * Payment information row for the verification details list. It supplies the cashier pay detail
 * layout and inherits its view lookup and binding from BaseDetailsBottomHolder.
 */
package com.wellatra.cashier.verify.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.adapter.holder.BaseDetailsBottomHolder;

/**
 * 描述: 支付信息
 */
public class VerifyDetailsBottomHolder extends BaseDetailsBottomHolder {


    public VerifyDetailsBottomHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_cashier_detail_pay_detail,parent,false));
    }
}
