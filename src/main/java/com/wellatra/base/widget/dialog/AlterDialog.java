/*
 * Fills an alert layout from config with a content line, an optional title, and up to two buttons
 * whose visibility and backgrounds depend on which button texts are set. onViewCreated does all
 * the binding once the layout is inflated, and returns early when config is null, leaving the
 * layout as inflated. Both button clicks dismiss first and then notify the listeners held in
 * config.
 */
package com.wellatra.base.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellatra.base.R;
import com.wellatra.base.widget.dialog.base.AbsDialog;
import com.wellatra.common.utils.ObjectUtils;

public class AlterDialog extends AbsDialog {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alter;
    }

    @Override
    public void onViewCreated(View view) {
        if (config == null) {
            return;
        }
        Button btConfirm = view.findViewById(R.id.btConfirm);
        Button btCancel = view.findViewById(R.id.btCancel);
        View lineVertical = view.findViewById(R.id.lineVertical);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvContent = view.findViewById(R.id.tvContent);

        tvContent.setText(config.content);
        // Zero is treated as unset for every color and size in this method, so the layout's own
        // value stays; a size goes to setTextSize(float), which reads it as sp.
        if (config.contentColor != 0) {
            tvContent.setTextColor(config.contentColor);
        }
        if (config.contentSize != 0) {
            tvContent.setTextSize(config.contentSize);
        }

        if (ObjectUtils.isEmpty(config.title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(config.title);
            if (config.titleColor != 0) {
                tvTitle.setTextColor(config.titleColor);
            }
            if (config.titleSize != 0) {
                tvTitle.setTextSize(config.titleSize);
            }
        }

        // With no confirm text, the confirm button and the divider between the buttons are hidden.
        // If cancel text exists, the lone cancel button gets the bt_common_dialog background
        // instead of its layout one; if both texts are empty, both buttons end up hidden.
        if (ObjectUtils.isEmpty(config.sureText)) {
            btConfirm.setVisibility(View.GONE);
            lineVertical.setVisibility(View.GONE);
            if (!ObjectUtils.isEmpty(config.cancelText)) {
                btCancel.setBackgroundResource(R.drawable.bt_common_dialog);
            }
        } else {
            btConfirm.setText(config.sureText);
            if (config.sureTextColor != 0) {
                btConfirm.setTextColor(config.sureTextColor);
            }
            if (config.sureTextSize != 0) {
                btConfirm.setTextSize(config.sureTextSize);
            }
        }
        // This mirrors the branch above: no cancel text hides the cancel button and the divider,
        // and a lone confirm button takes the bt_common_dialog background.
        if (ObjectUtils.isEmpty(config.cancelText)) {
            btCancel.setVisibility(View.GONE);
            lineVertical.setVisibility(View.GONE);

            if (!ObjectUtils.isEmpty(config.sureText)) {
                btConfirm.setBackgroundResource(R.drawable.bt_common_dialog);
            }
        } else {
            btCancel.setText(config.cancelText);
            if (config.cancelTextColor != 0) {
                btCancel.setTextColor(config.cancelTextColor);
            }
            if (config.cancelTextSize != 0) {
                btCancel.setTextSize(config.cancelTextSize);
            }
        }

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the callbacks; when both sureCancelListener and sureListener
                // are set, both receive onSureClick, in that order.
                dismiss();
                if (config.sureCancelListener != null) {
                    config.sureCancelListener.onSureClick(v);
                }
                if (config.sureListener != null) {
                    config.sureListener.onSureClick(v);
                }
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel click notifies only sureCancelListener; sureListener is not called.
                dismiss();
                if (config.sureCancelListener != null) {
                    config.sureCancelListener.onCancelClick(v);
                }
            }
        });

    }
}
