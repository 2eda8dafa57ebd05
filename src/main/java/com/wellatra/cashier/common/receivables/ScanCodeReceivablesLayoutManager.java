/*
 * Builds the collect-amount screen. bindData shows the amount and picks the tip and button text by
 * whether it is zero. The main button reports type 3 for a zero amount and type 2 otherwise, and
 * the back button reports type 1; both pass null data.
 */
package com.wellatra.cashier.common.receivables;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.utils.FontStyleUtils;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DrawableUtils;

import java.math.BigDecimal;

public class ScanCodeReceivablesLayoutManager extends CashierLayoutManager<BigDecimal> {

    private TextView amountText, backButton;
    private TextView scanTipText, scanPayText;
    /**
     * 标记支付金额是否为0
     */
    private boolean isZeroAmount;

    public ScanCodeReceivablesLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        contentView = View.inflate(context, R.layout.cashier_layout_scan_qr_code_receivables, null);
        amountText = (TextView) contentView.findViewById(R.id.tv_actual_receivables_amount_value);
        FontStyleUtils.applyDinBoldFont(amountText);

        scanPayText = (TextView) contentView.findViewById(R.id.tv_scan_wechat_alipay_code);
        DrawableUtils.setRoundedBackground(scanPayText, 5.0F, context.getResources().getColor(R.color.color_2589ff));

        backButton = (TextView) contentView.findViewById(R.id.tv_back);
        // The fill -1 is the ARGB int for opaque white, the same as Color.WHITE.
        DrawableUtils.setStrokedRoundedBackground(backButton, 1, context.getResources().getColor(R.color.cashier_color_e3e2e7), 5.0F, -1);

        scanTipText = (TextView) contentView.findViewById(R.id.tv_scan_qr_code_tip);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, 1);
                }
            }
        });

        scanPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // isZeroAmount starts false, so before any bindData a tap reports type 2.
                    itemClickListener.onItemClick(null, isZeroAmount ? 3 : 2);
                }
            }
        });
    }


    @Override
    protected void bindData(BigDecimal data) {
        // A null amount leaves the previous text and flag in place.
        if (data == null) {
            return;
        }
        // BigDecimal.toString keeps the scale, so 12.50 shows as "12.50" and a click then reports
        // 2. An amount that BigDecimalUtils judges zero switches both texts to the zero-amount
        // strings and the click to 3.
        amountText.setText(data.toString());
        isZeroAmount = BigDecimalUtils.isZero(data);
        scanTipText.setText(context.getResources().getString(isZeroAmount ? R.string.cashier_un_need_pay_tip : R
                .string.cashier_scan_qr_code_tip));
        scanPayText.setText(context.getResources().getString(isZeroAmount ? R.string.cashier_sure_receivables : R
                .string.cashier_scan_wechat_alipay_code));
    }
}
