/*
 * Configures and shows a dialog with a title, content text and up to two buttons. Fluent setters
 * collect text, colours, style, gravity and a click listener. build() snapshots them into a
 * CommonDialogBuild, whose show(Context) inflates the DialogType's layout, hides empty parts,
 * adjusts dividers and button backgrounds, and sizes the window. newBuilder() copies a snapshot
 * back into a fresh builder so a variant can be made. textSize, textColor, gravity and dialogStyle
 * are inherited from BasicDialogBuilder and only read and written here.
 */
package com.wellatra.base.common.dialog.helper;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.ColorInt;
import androidx.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.wellatra.base.R;

/**
 * 常用弹窗帮助类
 */
public class CommonDialogBuilder extends BasicDialogBuilder {
    /**
     * Fully opaque ARGB defaults for the button text; show() applies each one only when its button
     * is visible.
     */
    private int cancelTextColor = 0xff1a1a1a, confirmTextColor = 0xff2589ff;

    private String dialogTitle;
    private String dialogContent;
    private String dialogCancelText;
    private String dialogConfirmText;
    private DialogType dialogType;


    private CommonDialogBuilder() {
    }

    /**
     * Used only by newBuilder(): copies every configured value back from a snapshot except the
     * click listener, which stays null, so a derived builder needs onDialogClickListener again for
     * its buttons to respond.
     */
    private CommonDialogBuilder(CommonDialogBuild builder) {
        cancelTextColor = builder.cancelTextColor;

        dialogTitle = builder.dialogTitle;
        dialogContent = builder.dialogContent;
        dialogCancelText = builder.dialogCancelText;
        dialogConfirmText = builder.dialogConfirmText;
        dialogStyle = builder.dialogStyle;
        dialogType = builder.dialogType;
        textSize = builder.textSize;
        textColor = builder.textColor;
        gravity = builder.gravity;
        confirmTextColor = builder.confirmTextColor;

    }

    /**
     * The dialog type decides which layout show() inflates; that layout must contain tvTitle,
     * tvContent, btCancel, btConfirm, lineVertical and lineHorizontal, because show() uses each
     * without a null check.
     */
    public CommonDialogBuilder(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    @Override
    public CommonDialogBuilder textSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    @Override
    public CommonDialogBuilder textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    @Override
    public CommonDialogBuilder dialogStyle(@StyleRes int dialogStyle) {
        this.dialogStyle = dialogStyle;
        return this;
    }


    @Override
    public CommonDialogBuilder gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }


    public CommonDialogBuilder confirmTextColor(@ColorInt int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        return this;
    }

    public CommonDialogBuilder cancelTextColor(@ColorInt int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }


    /**
     * A null or empty title hides the title view in show().
     */
    public CommonDialogBuilder dialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
        return this;
    }


    public CommonDialogBuilder dialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
        return this;
    }

    /**
     * Null or empty cancel text hides the cancel button; the confirm text follows the same rule.
     */
    public CommonDialogBuilder dialogCancelText(String dialogCancelText) {
        this.dialogCancelText = dialogCancelText;
        return this;
    }

    public CommonDialogBuilder dialogConfirmText(String dialogConfirmText) {
        this.dialogConfirmText = dialogConfirmText;
        return this;
    }

    /**
     * Optional; when null, show() attaches no click handlers, so the buttons then neither dismiss
     * the dialog nor report clicks.
     */
    private OnDialogClickListener dialogClickListener;

    public CommonDialogBuilder onDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.dialogClickListener = onDialogClickListener;
        return this;
    }

    /**
     * Copies the current settings into final fields, so later setter calls on this builder leave
     * an already built snapshot unchanged; the snapshot, being an inner instance, keeps a
     * reference to this builder.
     */
    public CommonDialogBuild build() {
        return new CommonDialogBuild(this);
    }

    public interface OnDialogClickListener {
        void onCancelClick(View cancelView);

        void onConfirmClick(View confirmView);

    }


    public class CommonDialogBuild {
        private final int cancelTextColor, confirmTextColor;

        private final int textSize;
        private final int textColor;
        private final int gravity;
        private final int dialogStyle;
        private final DialogType dialogType;
        private final String dialogTitle;
        private final String dialogContent;
        private final String dialogCancelText;
        private final String dialogConfirmText;
        private final OnDialogClickListener dialogClickListener;

        public CommonDialogBuild(CommonDialogBuilder builder) {
            cancelTextColor = builder.cancelTextColor;

            dialogTitle = builder.dialogTitle;
            dialogContent = builder.dialogContent;
            dialogCancelText = builder.dialogCancelText;
            dialogConfirmText = builder.dialogConfirmText;
            dialogStyle = builder.dialogStyle;
            dialogType = builder.dialogType;
            textSize = builder.textSize;

            textColor = builder.textColor;
            gravity = builder.gravity;
            confirmTextColor = builder.confirmTextColor;

            dialogClickListener = builder.dialogClickListener;

        }


        public CommonDialogBuilder newBuilder() {
            return new CommonDialogBuilder(this);
        }

        /**
         * 显示
         */
        public void show(Context context) {
            final Dialog dialog;
            // Zero means no style was chosen, so the library's R.style.dialogStyle theme is used
            // instead.
            if (dialogStyle != 0) {
                dialog = new Dialog(context, dialogStyle);
            } else {
                dialog = new Dialog(context, R.style.dialogStyle);
            }
            View view1 = View.inflate(context, dialogType.resLayout(), null);

            final TextView tvTitle = (TextView) view1.findViewById(R.id.tvTitle);
            final TextView tvContent = (TextView) view1.findViewById(R.id.tvContent);
            final TextView btCancel = (TextView) view1.findViewById(R.id.btCancel);
            final TextView btConfirm = (TextView) view1.findViewById(R.id.btConfirm);
            final View lineVertical = view1.findViewById(R.id.lineVertical);
            final View lineHorizontal = view1.findViewById(R.id.lineHorizontal);

            // TextView.setTextSize(float) reads the value as sp, and the same size goes to the
            // title, the content and both buttons.
            tvTitle.setTextSize(textSize);
            tvContent.setTextSize(textSize);
            btCancel.setTextSize(textSize);
            btConfirm.setTextSize(textSize);

            if (dialogTitle == null || dialogTitle.length() == 0) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(dialogTitle);
            }

            // Content is set even when null or empty, and it is the only view that takes
            // textColor.
            tvContent.setTextColor(textColor);
            tvContent.setText(dialogContent);

            if (dialogCancelText == null || dialogCancelText.length() == 0) {
                btCancel.setVisibility(View.GONE);
            } else {
                btCancel.setText(dialogCancelText);
                btCancel.setTextColor(cancelTextColor);

            }

            if (dialogConfirmText == null || dialogConfirmText.length() == 0) {
                btConfirm.setVisibility(View.GONE);
            } else {
                btConfirm.setText(dialogConfirmText);
                btConfirm.setTextColor(confirmTextColor);
            }

            // These checks read the visibility set just above, so they must stay after the text
            // checks. With both buttons shown the layout is left as is. With exactly one shown,
            // lineVertical is hidden and that button gets the centred background; e.g. only
            // confirm text set hides btCancel and lineVertical and gives btConfirm
            // bt_common_dialog_center. With none shown, lineHorizontal is hidden as well.
            if (btCancel.getVisibility() == View.GONE || btConfirm.getVisibility() == View.GONE) {
                lineVertical.setVisibility(View.GONE);

                if (btCancel.getVisibility() == View.GONE && btConfirm.getVisibility() != View.GONE) {
                    btConfirm.setBackgroundResource(R.drawable.bt_common_dialog_center);
                } else if (btCancel.getVisibility() != View.GONE && btConfirm.getVisibility() == View.GONE) {
                    btCancel.setBackgroundResource(R.drawable.bt_common_dialog_center);
                }
            }

            if (btCancel.getVisibility() == View.GONE && btConfirm.getVisibility() == View.GONE) {
                lineHorizontal.setVisibility(View.GONE);
            }

            if (dialogClickListener != null) {
                // Each handler dismisses the dialog first and then calls the listener with the
                // clicked view.
                final Dialog clickDialog = dialog;
                btCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickDialog.dismiss();
                        dialogClickListener.onCancelClick(view);
                    }
                });

                btConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickDialog.dismiss();
                        dialogClickListener.onConfirmClick(view);
                    }
                });

            }

            dialog.setContentView(view1);
            // Applied after setContentView and only when nonzero, so zero leaves the window's
            // default gravity.
            if (gravity != 0) {
                dialog.getWindow().setGravity(gravity);
            }

            // Width is the screen width minus 120 dp, e.g. 1080 px at density 3 gives 1080 - 360 =
            // 720 px; it is written into the window attributes before show().
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            dialog.getWindow().getAttributes().width = dm.widthPixels - (int) (dm.density * 120);
            dialog.show();
        }

    }


}
