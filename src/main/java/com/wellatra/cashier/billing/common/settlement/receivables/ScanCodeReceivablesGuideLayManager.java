/*
 * Builds the pre-scan screen, which shows the amount due with a back button and a main receive
 * button. createView inflates and styles the layout and routes clicks to the inherited
 * itemClickListener with a null item. bindData fills the amount, tip and button texts from a
 * ScanCodeReceivablesVO. It also records whether the amount is zero, and that decides which code
 * the main button sends.
 */
package com.wellatra.cashier.billing.common.settlement.receivables;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.CashierLayoutManager;
import com.wellatra.cashier.billing.vo.ScanCodeReceivablesVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.utils.FontStyleUtils;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DrawableUtils;
import com.wellatra.common.utils.StringUtils;

public class ScanCodeReceivablesGuideLayManager extends CashierLayoutManager<ScanCodeReceivablesVO> {

    private TextView amountText;

    private TextView backButton;

    private LinearLayout receivableLayout;

    private TextView receivableDescText;

    private TextView receivableText;

    private TextView scanTipText;
    /**
     * Set by bindData. It stays false until a VO with an amount is bound, so earlier clicks send
     * CLICK_RECEIVABLES.
     */
    private boolean noPayNeeded;

    /**
     * Position codes for onItemClick. CLICK_CONFIRM_RECEIVABLES replaces CLICK_RECEIVABLES when
     * nothing has to be paid.
     */
    public static final int CLICK_BACK = 1;
    public static final int CLICK_RECEIVABLES = 2;

    public static final int CLICK_CONFIRM_RECEIVABLES = 3;

    public ScanCodeReceivablesGuideLayManager(Context context) {
        super(context);
    }


    @Override
    public void createView() {
        layoutView = View.inflate(context, R.layout.cashier_layout_scan_code_receivables, null);
        amountText = layoutView.findViewById(R.id.tv_actual_receivables_amount_value);
        FontStyleUtils.applyDinBoldFont(amountText);

        receivableLayout = layoutView.findViewById(R.id.ll_scan_qrcode_receivable);
        receivableText = layoutView.findViewById(R.id.tv_scan_qrcode_receivable);
        receivableDescText = layoutView.findViewById(R.id.tv_scan_qrcode_receivable_desc);
        DrawableUtils.setRoundedBackground(receivableLayout, 5f, context.getResources().getColor(R.color.color_2589ff));

        backButton = layoutView.findViewById(R.id.tv_back);
        DrawableUtils.setStrokedRoundedBackground(backButton, 1,
                context.getResources().getColor(R.color.cashier_color_e3e2e7), 5f, Color.WHITE);
        scanTipText = layoutView.findViewById(R.id.tv_scan_qr_code_tip);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, CLICK_BACK);
                }
            }
        });

        receivableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, noPayNeeded ? CLICK_CONFIRM_RECEIVABLES : CLICK_RECEIVABLES);
                }
            }
        });
    }

    @Override
    public void bindData(ScanCodeReceivablesVO vo) {
        // A null VO or a null pay amount leaves every view and noPayNeeded as they were. Example:
        // an amount of 12.50 shows the currency sign followed by "12.50", keeps noPayNeeded false
        // and uses the scan tip and scan button texts. An amount that BigDecimalUtils.isZero
        // accepts switches both texts to the no-payment ones.
        if(null!=vo && vo.getPayAmount()!=null) {
            String currencyUnit = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
            amountText.setText(currencyUnit + vo.getPayAmount().toString());
            noPayNeeded = BigDecimalUtils.isZero(vo.getPayAmount());
            scanTipText.setText(context.getResources().getString(noPayNeeded ? R.string.cashier_un_need_pay_tip : R.string.cashier_scan_qr_code_tip));
            receivableText.setText(context.getResources().getString(noPayNeeded ? R.string.cashier_sure_receivables : R.string.cashier_scan_qrcode_receivable));

            // The payment method line is shown only when its text is non-empty, and it is hidden
            // otherwise so an earlier value does not remain visible.
            if (StringUtils.isNotEmpty(vo.getPaymentMethodDes())) {
                receivableDescText.setVisibility(View.VISIBLE);
                receivableDescText.setText(vo.getPaymentMethodDes());
            }else {
                receivableDescText.setVisibility(View.GONE);
            }
        }
    }
}
