/*
 * Collects choice rows, text styling, gravity and an optional cancel row in a fluent builder, then
 * freezes them into a ChooseDialogBuild, whose show method turns them into a full-width Dialog.
 * Tapping a choice row dismisses the dialog and then hands that row's ChooseBean to the listener,
 * so the caller can tell from chooseType which row was picked. newBuilder turns a build back into
 * a builder so its values can be changed.
 */
package com.wellatra.base.common.dialog.helper;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.ColorInt;
import androidx.annotation.StyleRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.R;
import com.wellatra.common.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择列表对话框的构建器
 */

public class ChooseDialogBuilder extends BasicDialogBuilder {

    private List<ChooseBean> items;
    private DialogType dialogType;

    private OnItemChooseClickListener itemChooseClickListener;

    /**
     * Hides the inherited dialogStyle; the dialogStyle setter and the build constructor both use
     * this field.
     */
    @StyleRes
    private int dialogStyle;

    private boolean isShowCancel;//是否显示取消按钮

    private ChooseDialogBuilder() {
    }

    public ChooseDialogBuilder(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * Used by newBuilder to start a new builder from an existing build's values.
     */
    private ChooseDialogBuilder(ChooseDialogBuild build) {
        this.textColor = build.textColor;
        this.textSize = build.textSize;
        this.items = build.items;
        this.dialogType = build.dialogType;
        this.isShowCancel = build.isShowCancel;
        this.gravity = build.gravity;
    }

    public ChooseDialogBuilder itemChooseClickListener(OnItemChooseClickListener itemChooseClickListener) {
        this.itemChooseClickListener = itemChooseClickListener;
        return this;
    }

    @Override
    public ChooseDialogBuilder textSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    @Override
    public ChooseDialogBuilder textColor(@ColorInt int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Rows appear in the order they are added, and the list is created on the first call.
     */
    public ChooseDialogBuilder addChooseItem(String chooseText, int chooseType) {
        if (items == null)
            items = new ArrayList<>();
        items.add(new ChooseBean(chooseText, chooseType));
        return this;
    }

    @Override
    public ChooseDialogBuilder dialogStyle(@StyleRes int dialogStyle) {
        this.dialogStyle = dialogStyle;
        return this;
    }

    @Override
    public ChooseDialogBuilder gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ChooseDialogBuilder showCancel() {
        this.isShowCancel = true;
        return this;
    }

    /**
     * The build takes the current items list by reference, so rows added to this builder
     * afterwards also appear in that build.
     */
    public ChooseDialogBuild build() {
        return new ChooseDialogBuild(this);
    }

    /**
     * As an inner class, each build holds a reference to the builder that made it and can only be
     * created with an enclosing ChooseDialogBuilder instance.
     */
    public class ChooseDialogBuild {

        final int textSize;
        @ColorInt
        final int textColor;
        final List<ChooseBean> items;
        final DialogType dialogType;
        final OnItemChooseClickListener onItemChooseClickListener;

        @StyleRes
        final int dialogStyle;

        final boolean isShowCancel;

        final int gravity;

        public ChooseDialogBuild(ChooseDialogBuilder builder) {
            this.textSize = builder.textSize;
            this.textColor = builder.textColor;
            this.dialogType = builder.dialogType;
            this.items = builder.items;
            this.onItemChooseClickListener = builder.itemChooseClickListener;
            this.dialogStyle = builder.dialogStyle;
            isShowCancel = builder.isShowCancel;
            gravity = builder.gravity;
        }

        public ChooseDialogBuilder newBuilder() {
            return new ChooseDialogBuilder(this);
        }

        public Dialog show(Context context) {
            // A dialogStyle of 0 (NONE) lets Dialog fall back to its default theme.
            final Dialog dialog = new Dialog(context, dialogStyle);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            // Every choice row gets this fixed height, which is DisplayUtils.dp2px(context, 50) plus
            // one pixel.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 50) + 1);
            for (int i = 0; i < items.size(); i++) {
                final ChooseBean chooseBean = items.get(i);
                View item = View.inflate(context, R.layout.item_dialog_choose, null);
                TextView textView = (TextView) item.findViewById(R.id.tvDialogItem);
                textView.setTextColor(textColor);
                textView.setTextSize(textSize);
                textView.setText(chooseBean.chooseText);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener is notified, and only while
                        // it is still showing, so a quick second tap does not dismiss twice but
                        // still reaches the listener.
                        if (dialog.isShowing())
                            dialog.dismiss();
                        if (onItemChooseClickListener != null)
                            onItemChooseClickListener.onItemChooseClick(chooseBean);
                    }
                });
                linearLayout.addView(item, linearLayoutParams);
            }

            //需要添加cancel
            if (isShowCancel) {
                View item = View.inflate(context, R.layout.item_dialog_choose, null);
                TextView textView = (TextView) item.findViewById(R.id.tvDialogItem);
                // The cancel row uses its own fixed color 0xff61616a and fixed text, but keeps the
                // configured text size.
                textView.setTextColor(0xff61616a);
                textView.setTextSize(textSize);
                textView.setText("取消");
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                });

                // This row is added without linearLayoutParams, so the vertical layout gives it a
                // wrap-content height instead of the fixed row height.
                linearLayout.addView(item);
            }

            dialog.setCancelable(!isShowCancel);

            dialog.setContentView(linearLayout);

            // The window takes the full screen width and a wrap-content height, and is placed by
            // the builder's gravity, which is bottom by default.
            dialog.getWindow().getAttributes().width = DisplayUtils.getScreenWidth(context);
            dialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().getAttributes().gravity = gravity;

            // This runs after the isShowCancel-based call, so back presses and outside taps always
            // close the dialog.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // The dialog is already shown on return; the returned Dialog lets the caller dismiss
            // it later.
            dialog.show();

            return dialog;
        }
    }

    /**
     * chooseType is the caller's own code for the row, handed back unchanged in the click
     * callback.
     */
    public class ChooseBean {
        public String chooseText;
        public int chooseType;

        public ChooseBean(String chooseText, int chooseType) {
            this.chooseText = chooseText;
            this.chooseType = chooseType;
        }
    }

    public interface OnItemChooseClickListener {
        void onItemChooseClick(ChooseBean chooseBean);
    }
}
