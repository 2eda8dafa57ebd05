/*
 * Builds the waiting-for-scan view with cancel-order, change-mode and pay-later buttons. Their
 * clicks reach the inherited itemClickListener as CLICK_CANCEL, CLICK_CHANGE_MODE or
 * CLICK_PAY_LATER with a null item. Callers adjust the shared ViewParams from getViewParams
 * through its chained setters and then call refreshViews to apply them. createView does not apply
 * the params, so the layout's defaults show until the first refreshViews.
 */
package com.wellatra.cashier.billing.common.settlement.receivables;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.CashierLayoutManager;
import com.wellatra.common.utils.DrawableUtils;
import com.wellatra.common.utils.StringUtils;

/**
 * 等待扫码布局
 */
public class ScanningCodeReceivablesLayManager extends CashierLayoutManager {

    private TextView scanTipText;

    private TextView payLaterButton;

    private TextView cancelOrderButton;

    private TextView changeModeButton;

    public static final int CLICK_CANCEL = 1;
    public static final int CLICK_CHANGE_MODE = 2;
    public static final int CLICK_PAY_LATER = 3;

    /**
     * A single instance lives as long as this manager, so its settings carry over between
     * refreshViews calls until they are changed.
     */
    private ViewParams viewParams = new ViewParams();

    public ScanningCodeReceivablesLayManager(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        layoutView = View.inflate(context, R.layout.cashier_layout_scan_code_receivables_scanning, null);

        scanTipText = layoutView.findViewById(R.id.tv_scan_qr_code_tip);
        // The pay-later button gets no background here and keeps the one from the layout.
        payLaterButton = layoutView.findViewById(R.id.tv_pay_later);

        cancelOrderButton = layoutView.findViewById(R.id.tv_cancel_order);
        DrawableUtils.setStrokedRoundedBackground(cancelOrderButton, 1, context.getResources().getColor(R.color.cashier_color_e3e2e7),
                5f, context.getResources().getColor(R.color.white));
        changeModeButton = layoutView.findViewById(R.id.tv_change_receivables_mode);
        setClickListeners();
    }

    private void setClickListeners() {
        cancelOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, CLICK_CANCEL);
                }
            }
        });
        changeModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling before notifying stops repeated taps from sending the code twice. The
                // button stays disabled until refreshViews runs with changeModeEnabled true.
                setChangeModeEnabled(false);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, CLICK_CHANGE_MODE);
                }
            }
        });
        payLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, CLICK_PAY_LATER);
                }
            }
        });
    }

    public ViewParams getViewParams() {
        return viewParams;
    }

    public void refreshViews() {
        // Before createView there are no views to update, so the call returns early.
        if (layoutView == null) {
            return;
        }
        cancelOrderButton.setVisibility(viewParams.cancelHidden ? View.GONE : View.VISIBLE);
        // changeModeEnabled defaults to false, so a refresh that never sets it disables the
        // button.
        setChangeModeEnabled(viewParams.changeModeEnabled);
        // A null or empty tip falls back to the default scan-customer-code text.
        if (StringUtils.isNotEmpty(viewParams.tipText)) {
            scanTipText.setText(viewParams.tipText);
        } else {
            scanTipText.setText(context.getString(R.string.cashier_scan_customer_qr_code_tip));
        }
    }

    /**
     * Enabled draws a stroked white button with dark text. Disabled sets the stroke width to 0,
     * fills the button grey and uses grey text, and setEnabled also blocks clicks.
     */
    private void setChangeModeEnabled(boolean enabled) {
        changeModeButton.setEnabled(enabled);
        DrawableUtils.setStrokedRoundedBackground(changeModeButton, enabled ? 1 : 0,
                context.getResources().getColor(enabled ? R.color.cashier_color_e3e2e7 : R.color.cashier_color_e7e8ef),
                5f, enabled ? Color.WHITE : context.getResources().getColor(R.color.cashier_color_e7e8ef));
        changeModeButton.setTextColor(context.getResources().getColor(enabled ? R.color.color_61616A : R.color.cashier_color_a2a5b6));
    }

    /**
     * Each setter returns the same object so calls can be chained in one expression. All fields
     * start as false or null.
     */
    public static class ViewParams {
        private boolean changeModeEnabled;
        private boolean cancelHidden;
        private String tipText;

        public ViewParams setChangeModeEnabled(boolean changeModeEnabled) {
            this.changeModeEnabled = changeModeEnabled;
            return this;
        }

        public ViewParams setCancelHidden(boolean cancelHidden) {
            this.cancelHidden = cancelHidden;
            return this;
        }

        public ViewParams setTipText(String tipText) {
            this.tipText = tipText;
            return this;
        }
    }
}
