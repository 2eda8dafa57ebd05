/*
 * Builds the scan-code waiting screen with cancel, change-mode and pay-later buttons. Taps reach
 * the item listener with null data as types 1, 2 and 3. It extends the raw manager type and binds
 * no data. The change-mode button disables itself when tapped and stays disabled until
 * setChangeModeEnabled(true) is called.
 */
package com.wellatra.cashier.common.receivables;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.common.utils.DrawableUtils;

public class ScanCodeLayoutManager extends CashierLayoutManager {
    private TextView cancelButton, changeModeButton, payLaterText;


    public ScanCodeLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        contentView = View.inflate(context, R.layout.cashier_layout_scan_code, null);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel_order);
        payLaterText = (TextView) contentView.findViewById(R.id.tv_pay_later);

        DrawableUtils.setStrokedRoundedBackground(cancelButton, 1, context.getResources().getColor(R.color.cashier_color_e3e2e7), 5.0F, context
                .getResources().getColor(R.color.white));

        changeModeButton = (TextView) contentView.findViewById(R.id.tv_change_receivables_mode);
        // Each inflation starts with change mode enabled.
        setChangeModeEnabled(true);

        setupClickListeners();
    }

    /**
     * Must follow initView. Enabled gives a border width of 1 in grey on white with dark text;
     * disabled drops the border, fills grey and greys the text.
     */
    public void setChangeModeEnabled(boolean enabled) {
        changeModeButton.setEnabled(enabled);
        DrawableUtils.setStrokedRoundedBackground(changeModeButton, enabled ? 1 : 0, context.getResources().getColor(enabled ? R
                .color.cashier_color_e3e2e7 : R.color.cashier_color_e7e8ef), 5.0F, enabled ? Color.WHITE : context
                .getResources().getColor(R.color.cashier_color_e7e8ef));
        changeModeButton.setTextColor(context.getResources().getColor(enabled ? R.color
                .color_61616A : R.color.cashier_color_a2a5b6));
    }

    public void setPayLaterHidden(boolean hidden) {
        // Does nothing before initView, while the view is still null.
        if (payLaterText != null) {
            payLaterText.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    private void setupClickListeners() {

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, 1);
                }
            }
        });

        changeModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换收款方式后设置不可点击
                setChangeModeEnabled(false);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, 2);
                }

            }
        });

        payLaterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Type 3 is reported for pay later.
                    itemClickListener.onItemClick(null, 3);
                }

            }
        });
    }


}
