/*
 * Builds the payment-failed screen. initView inflates its layout, styles the two buttons and
 * reports taps to the item listener with null data: type 2 for continue scanning and type 1 for
 * cancel. bindData puts the given text in the tip line.
 */
package com.wellatra.cashier.common.receivables;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.common.utils.DrawableUtils;

/**
 *         描述：
 *          收款失败
 */

public class ReceivablesFailLayoutManager extends CashierLayoutManager<String> {

    private TextView failTipText, cancelButton,continueScanButton;

    public ReceivablesFailLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Inflated without a parent; the host sets layout params when it adds the view.
        contentView = View.inflate(context, R.layout.cashier_layout_receivables_fail, null);
        failTipText = (TextView) contentView.findViewById(R.id.tv_fail_tip_text);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel_order);
        DrawableUtils.setStrokedRoundedBackground(cancelButton,1,context.getResources().getColor(R.color.cashier_color_e3e2e7),5.0F, context
                .getResources().getColor(R.color.white));
        continueScanButton = (TextView) contentView.findViewById(R.id.tv_continue_scan_code);
        DrawableUtils.setRoundedBackground(continueScanButton,5.0F, context
                .getResources().getColor(R.color.color_2589ff));

        continueScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Type 2 means continue scanning; with no listener the tap is dropped.
                    itemClickListener.onItemClick(null, 2);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, 1);
                }
            }
        });
    }


    @Override
    protected void bindData(String data) {
        // Needs initView first, since the tip view is looked up there; a null string leaves the
        // tip empty.
        failTipText.setText(data);
    }

}
