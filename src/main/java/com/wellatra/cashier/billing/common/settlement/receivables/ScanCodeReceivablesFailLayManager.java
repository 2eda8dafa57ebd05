/*
 * Builds the view shown after a scan-to-pay attempt fails: a tip text plus cancel-order and
 * continue-scanning buttons. createView inflates and styles the layout, then wires each button to
 * the inherited itemClickListener with a null item and CLICK_CANCEL or CLICK_CONTINUE. bindData
 * then puts the failure message into the tip.
 */
package com.wellatra.cashier.billing.common.settlement.receivables;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.CashierLayoutManager;
import com.wellatra.common.utils.DrawableUtils;

/**
 * 扫码收款失败布局----取消订单 / 继续扫码
 */
public class ScanCodeReceivablesFailLayManager extends CashierLayoutManager<String> {

    private TextView failTipText;
    private TextView cancelOrderButton;
    private TextView continueScanButton;

    /**
     * These codes are passed as the position argument of onItemClick, and the item argument is
     * always null here.
     */
    public static final int CLICK_CANCEL = 1;
    public static final int CLICK_CONTINUE = 2;

    public ScanCodeReceivablesFailLayManager(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        layoutView = View.inflate(context, R.layout.cashier_layout_scan_code_receivables_fail, null);
        failTipText = layoutView.findViewById(R.id.tv_fail_tip_text);

        cancelOrderButton = layoutView.findViewById(R.id.tv_cancel_order);
        DrawableUtils.setStrokedRoundedBackground(cancelOrderButton, 1, context.getResources().getColor(R.color.cashier_color_e3e2e7),
                5f, context.getResources().getColor(R.color.white));
        continueScanButton = layoutView.findViewById(R.id.tv_continue_scan_code);
        DrawableUtils.setRoundedBackground(continueScanButton, 5f,
                context.getResources().getColor(R.color.color_2589ff));
        continueScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, CLICK_CONTINUE);
                }
            }
        });
        cancelOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, CLICK_CANCEL);
                }
            }
        });
    }

    /**
     * Must run after createView, because failTipText is null until then.
     */
    @Override
    public void bindData(String item) {
        failTipText.setText(item);
    }

    /**
     * true makes the cancel button GONE and false makes it VISIBLE. Before createView the call
     * does nothing.
     */
    public void setCancelButtonVisible(boolean hidden) {
        if (cancelOrderButton != null) {
            cancelOrderButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }
}
