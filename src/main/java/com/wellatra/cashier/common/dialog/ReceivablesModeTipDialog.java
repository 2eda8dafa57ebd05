/*
 * A dialog with setup hints for receivables modes. It builds two text lines, each with one phrase
 * highlighted in a darker color, fills both bullet dots with one color and rounds the confirm
 * button. Tapping the backdrop or the confirm button closes it, while taps on the content panel
 * are absorbed. All setup runs in onViewCreated and is skipped entirely when config is null, which
 * leaves tvSure unset and no listeners attached.
 */
package com.wellatra.cashier.common.dialog;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.wellatra.base.widget.dialog.base.AbsDialog;
import com.wellatra.cashier.R;
import com.wellatra.common.utils.DrawableUtils;
import com.wellatra.common.utils.SpannableStringBuilderUtils;

public class ReceivablesModeTipDialog extends AbsDialog {

    public TextView tvSure;

    @Override
    public int getLayoutId() {
        return R.layout.cashier_dialog_receivables_mode_tip;
    }

    @Override
    public void onViewCreated(View rootView) {
        if (config == null) {
            return;
        }
        // tvSure is looked up here because setClickListeners uses it at the end of this method.
        tvSure = rootView.findViewById(R.id.tv_sure);
        DrawableUtils.setRoundedBackground(tvSure, 5f, Color.parseColor("#2589FF"));
        TextView tvContentOneLine = rootView.findViewById(R.id.tv_content_one_line);
        // The highlighted phrase is found inside the string resource's text; a null result is
        // shown as empty text.
        CharSequence content_One_Highlight = SpannableStringBuilderUtils.highlightText(config.context.getResources().getString(R.string.cashier_un_set_receivables_mode_tip_content_one),
                "支付配置中开启线下场景-通联支付", Color.parseColor("#0D0D0D"), "支付配置中开启线下场景-通联支付");
        tvContentOneLine.setText(content_One_Highlight == null ? "" : content_One_Highlight);

        TextView tvContentTwoLine = rootView.findViewById(R.id.tv_content_two_line);
        SpannableStringBuilder content_Two_Highlight = SpannableStringBuilderUtils.highlightText(config.context.getResources().getString(R.string.cashier_un_set_receivables_mode_tip_content_two),
                "门店后台-线下支付中开启现金收款、自定义收款", Color.parseColor("#0D0D0D"), "门店后台-线下支付中开启现金收款、自定义收款");
        tvContentTwoLine.setText(content_Two_Highlight == null ? "" : content_Two_Highlight);

        // One resource color fills both bullet dots.
        int color = config.context.getResources().getColor(R.color.cashier_color_a2a5b6);
        DrawableUtils.setSolidBackground(rootView.findViewById(R.id.tv_one_line_dot), color);
        DrawableUtils.setSolidBackground(rootView.findViewById(R.id.tv_two_line_dot), color);
        // This must follow the tvSure lookup above.
        setClickListeners(rootView);
    }

    public final void setClickListeners(View rootView) {
        // swallow clicks on the content so they don't reach the root
        rootView.findViewById(R.id.cl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Tapping anywhere outside the content panel closes the dialog.
        rootView.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
