/*
 * Shows a tablet-style confirm dialog built on dialog_pad_alter. onViewCreated styles the two
 * buttons, fills title and content from config, binds texts and click handlers, and for a
 * confirm-only dialog hides cancel and stretches the confirm button across the width.
 * bindContentClicks turns taps outside the content card into a dismiss that happens only when
 * canceledOnTouchOutside is set. Sure and cancel clicks dismiss first and then call the listeners
 * held in config.
 */
package com.wellatra.base.widget.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellatra.base.R;
import com.wellatra.base.widget.dialog.base.AbsDialog;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.DrawableUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

public class PadAlterDialog extends AbsDialog {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pad_alter;
    }

    @Override
    public void onViewCreated(View view) {
        if (config == null) {
            return;
        }

        // 配置确定按钮  蓝色
        TextView tvSure = view.findViewById(R.id.tv_pad_sure);
        // The backgrounds are set in code before the texts are bound, with a 5.0 corner radius,
        // and the cancel background adds a stroke of width 1.
        DrawableUtils.setRoundedBackground(tvSure, 5.0F, Color.parseColor("#2589FF"));

        // 配置取消按钮 灰色
        TextView tvCancel = view.findViewById(R.id.tv_pad_cancel);
        DrawableUtils.setStrokedRoundedBackground(tvCancel, 1, Color.parseColor("#D9D7DC"), 5.0F,
                Color.parseColor("#FFFFFF"));

        TextView tvTitle = view.findViewById(R.id.tv_pad_title);
        // The title view may be absent from the layout; a null lookup skips title handling.
        if (tvTitle != null) {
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
        }

        // 设置提示文字
        TextView tvContent = view.findViewById(R.id.tv_pad_content);
        // The content view keeps its inflated text when config.content is empty or the view is
        // missing.
        if (tvContent != null && StringUtils.isNotEmpty(config.content)) {
            tvContent.setText(config.content);
            if (config.contentColor != 0) {
                tvContent.setTextColor(config.contentColor);
            }
            if (config.contentSize != 0) {
                tvContent.setTextSize(config.contentSize);
            }
            // 标题和提示都有时 提示文字加粗
            if (StringUtils.isNotBlank(config.title)) {
                tvContent.getPaint().setFakeBoldText(true);
            }
        }

        // An empty button text keeps the layout's own text; button visibility is decided only at
        // the end of this method.
        if (!ObjectUtils.isEmpty(config.sureText)) {
            bindButton(tvSure, config.sureText, config.sureTextColor, config.sureTextSize);
        }

        if (!ObjectUtils.isEmpty(config.cancelText)) {
            bindButton(tvCancel, config.cancelText, config.cancelTextColor, config.cancelTextSize);
        }

        bindSureClick(tvSure);
        bindCancelClick(tvCancel);

        bindContentClicks(view);

        // Only the confirm-only case changes the layout: the cancel button is hidden and the sure
        // button is constrained to both parent edges with 15dp margins, so it spans the row. A
        // cancel-only configuration, or one with neither text, leaves both buttons visible.
        if (!ObjectUtils.isEmpty(config.sureText) && ObjectUtils.isEmpty(config.cancelText)) {
            tvCancel.setVisibility(View.GONE);
            // 2. 获取 TextView 的布局参数
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvSure.getLayoutParams();

            // 3. 修改 leftToLeft 和 rightToRight
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

            // 设置边距
            layoutParams.leftMargin = DisplayUtils.dp2px(config.context, 15);
            layoutParams.rightMargin = DisplayUtils.dp2px(config.context, 15);
            // 5. 更新布局参数
            tvSure.setLayoutParams(layoutParams);
        }
    }

    public void bindCancelClick(TextView tvCancel) {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A cancel click notifies only sureCancelListener, after dismissing.
                if (config.sureCancelListener != null) {
                    config.sureCancelListener.onCancelClick(v);
                }
            }
        });
    }

    /**
     * 绑定内容区域和背景区域的点击事件
     * 内容区域设置空的点击监听器，消费点击事件，避免传到背景区域；
     * 背景区域根据配置决定点击时是否关闭对话框
     *
     * @param view 对话框的根视图
     */
    public final void bindContentClicks(View view) {
        // 给cl_pad_content添加点击事件空处理
        View clPadContent = view.findViewById(R.id.cl_pad_content);
        clPadContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空实现，消费点击事件，不传到rl_pad_root
            }
        });

        View rlPadRoot = view.findViewById(R.id.rl_pad_root);
        // This outside-tap handling is separate from config.cancelable, which is not consulted
        // here.
        rlPadRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击外部关闭对话框
                if (config.canceledOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    /**
     * A zero color or size keeps the layout value; a size goes to setTextSize(float), which treats
     * it as sp.
     */
    public final void bindButton(TextView tv, String text, int color, int size) {
        if (color != 0) {
            tv.setTextColor(color);
        }
        if (size != 0) {
            tv.setTextSize(size);
        }
        tv.setText(text);
    }

    public void bindSureClick(TextView tvSure) {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If both sureCancelListener and sureListener are set, both get onSureClick,
                // sureCancelListener first.
                dismiss();
                if (config.sureCancelListener != null) {
                    config.sureCancelListener.onSureClick(v);
                }
                if (config.sureListener != null) {
                    config.sureListener.onSureClick(v);
                }
            }
        });
    }
}
