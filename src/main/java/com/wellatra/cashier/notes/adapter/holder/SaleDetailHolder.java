/*
 * Discount breakdown section: one key/value row for each discountKeyValues entry, followed by the
 * discount total. The rows are rebuilt from scratch on every bind. Each "¥" in a value is replaced
 * with the configured currency sign.
 */
package com.wellatra.cashier.notes.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.cashier.notes.vo.KeyValueVO;
import com.wellatra.common.utils.StringUtils;

/**
 * 优惠总计
 */
public class SaleDetailHolder extends BaseHolder<CashierDetailItemVO> {
    public LinearLayout detailContainer;
    public TextView totalDiscountView;

    public SaleDetailHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_cashier_detail_sale_detail, parent, false));
    }

    @Override
    public void initView() {
        detailContainer = itemView.findViewById(R.id.llDetailContainer);
        totalDiscountView = itemView.findViewById(R.id.tvSaleTotalPrice);
    }

    @Override
    public void bindData(CashierDetailItemVO vo, int position) {
        // Old rows are removed first; otherwise binding again would add a second copy of every
        // row.
        detailContainer.removeAllViews();
        String currencySign = getCurrencySign();
        for (int i = 0; i < vo.discountKeyValues.size(); i++) {
            KeyValueVO keyValueVO = vo.discountKeyValues.get(i);
            View detailView = View.inflate(itemView.getContext(), R.layout.cashier_item_cashier_detail_item_sale_detail, null);
            TextView keyView = detailView.findViewById(R.id.tvKey);
            TextView valueView = detailView.findViewById(R.id.tvValue);
            keyView.setText(StringUtils.nullToEmpty(keyValueVO.key));
            // A null value becomes empty, then each "¥" is swapped for the escaped sign: "-¥5.00"
            // with sign "$" uses replacement "\$" and yields "-$5.00".
            valueView.setText(StringUtils.nullToEmpty(keyValueVO.value).replaceAll("¥", currencySign));
            detailContainer.addView(detailView);
        }
        // totalDiscountAmount is shown as stored after the fixed label, with no currency
        // conversion.
        totalDiscountView.setText("优惠总计：" + vo.totalDiscountAmount);
    }

    // escapes "$" so the symbol can be used as a regex replacement
    private String getCurrencySign() {
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        if(currencySign.contains("$")){
            StringBuffer stringBuffer = new StringBuffer(currencySign);
            // A backslash goes in front of the "$" found by indexOf, e.g. "US$" becomes "US\$".
            int index = currencySign.indexOf("$");
            stringBuffer.insert(index, "\\");
            currencySign = stringBuffer.toString();
        }
        return currencySign;
    }
}
