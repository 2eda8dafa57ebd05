/*
 * Payment and order details block on the verification query page. initView looks up ten text
 * views, and bindData writes labelled lines from one CashierDetailItemVO. It colours the amount
 * and hides or defaults the lines whose value is empty.
 */
package com.wellatra.cashier.verify.adapter.holder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.common.utils.StringUtils;

/**
 * 描述: 订单详情查询页 支付详情
 */
public class QueryPayDetailHolder extends BaseHolder<CashierDetailItemVO> {

    public TextView payTypeView;
    public TextView payPriceView;
    public TextView orderIdView;
    public TextView orderTimeView;
    public TextView memberView;
    public TextView storeView;
    public TextView cashierView;
    public TextView guideView;
    public TextView channelView;
    public TextView processStoreView;

    public QueryPayDetailHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_verify_query_detail_pay_detail, parent, false));
    }

    @Override
    public void initView() {
        payTypeView = itemView.findViewById(R.id.tvPayType);
        payPriceView = itemView.findViewById(R.id.tvPayPrice);
        orderIdView = itemView.findViewById(R.id.tvOrderId);
        orderTimeView = itemView.findViewById(R.id.tvOrderTime);
        memberView = itemView.findViewById(R.id.tvOrderMember);
        storeView = itemView.findViewById(R.id.tvOrderStore);
        cashierView = itemView.findViewById(R.id.tvOrderCashierPerson);
        guideView = itemView.findViewById(R.id.tvShopGuide);
        channelView = itemView.findViewById(R.id.tvOrderChannel);
        processStoreView = itemView.findViewById(R.id.tvOrderProcessStore);
    }

    @Override
    public void bindData(CashierDetailItemVO data, int position) {
        // The payment method is written with its label and no emptiness check, unlike the member,
        // operator and guide lines below.
        payTypeView.setText("支付方式：" + data.payMethod);
        // The received amount is built in a SpannableStringBuilder so that part of it can be
        // coloured while the "实收：" label stays plain.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("实收：");
        builder.append(data.collectionAmount);
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        int orangeColor = itemView.getContext().getResources().getColor(R.color.cashier_color_ff5050);
        // The coloured span runs from the first occurrence of the currency sign to the end of the
        // text. With a sign of "¥" and an amount of "¥12.50", the text "实收：¥12.50" has the sign at
        // index 3 and a length of 9, so characters 3 to 8 are coloured.
        int symbolStartIndex = builder.toString().indexOf(currencySign);
        int symbolEndIndex = builder.toString().length();
        // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the start of the span takes the colour,
        // while text inserted at its end does not.
        builder.setSpan(new ForegroundColorSpan(orangeColor), symbolStartIndex, symbolEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        payPriceView.setText(builder);
        orderIdView.setText("订单编号：" + data.orderNo);
        orderTimeView.setText("下单时间：" + data.orderTime);
        // Without a member name passing StringUtils.isNotEmpty, the customer line falls back to the "普通会员"
        // label.
        if (StringUtils.isNotEmpty(data.memberName)) {
            memberView.setText("客户：" + data.memberName);
        } else {
            memberView.setText("客户：普通会员");
        }
        // The order source, sales store and service store lines are always shown, with the value
        // appended as given.
        channelView.setText("订单来源：" + data.channelTypeName);
        storeView.setText("销售门店：" + data.storeName);
        processStoreView.setText("服务门店：" + data.processStoreTitle);

        // Operator and guide lines are hidden entirely when their value fails StringUtils.isNotEmpty,
        // rather than showing an empty label.
        if (StringUtils.isNotEmpty(data.cashierPerson)) {
            cashierView.setVisibility(View.VISIBLE);
            cashierView.setText("操作员：" + data.cashierPerson);
        } else {
            cashierView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(data.guideName)) {
            guideView.setVisibility(View.VISIBLE);
            guideView.setText("销售导购：" + data.guideName);
        } else {
            guideView.setVisibility(View.GONE);
        }
    }
}
