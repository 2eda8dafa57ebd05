/*
 * Dialog fragment base that, when a subclass returns BaseDialogParams, swaps the default dialog
 * for a BaseDialog that toasts a tip on outside touches. onActivityCreated then applies a dim
 * level and a shadowed width to the dialog window. onCreateDialog calls createDialogParams and
 * stores the result in dialogParams, which onActivityCreated and the touch handler read later.
 * With no params, the superclass dialog is used and every window change is skipped. Helpers also
 * set the content width in dp and cap the content height at two thirds of the screen.
 */
package com.wellatra.cashier.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.common.dialog.BaseDialog;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.MvpBaseDialogFragment;
import com.wellatra.cashier.R;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.MaxHeightLinearLay;
import com.wellatra.common.widget.MaxHeightRelativeLay;

/**
 * desc: 终端 dialog fragment 基类
 */
public abstract class CashierBaseDialogFragment<P extends AbsBasePresenter> extends MvpBaseDialogFragment<P> {


    /**
     * Set only when attached to a CashierBaseActivity; if it stays null, outside-touch toasts are
     * skipped.
     */
    public CashierBaseActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CashierBaseActivity) {
            this.activity = (CashierBaseActivity) activity;
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Params are fetched again each time a dialog is created.
        dialogParams = createDialogParams();
        if (dialogParams == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        return new BaseDialog(mBaseActivity, R.style.cashier_dialog_right_fragment) {
            @Override
            public void onTouchOutside() {
                // A non-empty custom tip is shown first; otherwise the
                // cashier_please_finish_right_tips string is shown.
                if (StringUtils.isNotEmpty(dialogParams.getTipMessage())) {
                    BaseActivity activity = CashierBaseDialogFragment.this.activity;
                    if (activity != null) {
                        CashierBaseDialogFragment.this.activity.showToast(dialogParams.getTipMessage());
                    }
                } else {
                    BaseActivity activity = CashierBaseDialogFragment.this.activity;
                    if (activity != null) {
                        CashierBaseDialogFragment.this.activity.showToast(CashierBaseDialogFragment.this.getString(R.string.cashier_please_finish_right_tips));
                    }
                }
            }
        };
    }

    public BaseDialogParams dialogParams;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (dialogParams == null) {
            return;
        }

        // Outside touches do not cancel the dialog.
        getDialog().setCanceledOnTouchOutside(false);

        applyDimAmount(dialogParams.getDimAmount());
        applyShadowWidth(dialogParams.isShowShadow(), dialogParams.getShadowWidth());
    }

    public final void applyDimAmount(float dimAmount) {
        // -1 leaves the window as it is, including its gravity. The Builder's default dimAmount is
        // 0, not -1, so params without a dim still move the window right and apply a dim of 0.
        if (-1f == dimAmount) {
            return;
        }

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.RIGHT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
        }
    }

    /**
     * The dialog width is the screen width minus shadowWidth plus 55 dp, and shadowWidth is used
     * as pixels. Example: a 1920 px screen, shadowWidth 400 and 55 dp = 110 px at density 2 give
     * 1920 - 400 + 110 = 1630 px.
     */
    public final void applyShadowWidth(boolean showShadow, int shadowWidth) {
        if (!showShadow) {
            return;
        }

        mViewContent.setBackgroundResource(R.drawable.common_dialog_frgm_left_shadow);
        int exWidth = DisplayUtils.dp2px(mBaseActivity,55);
        int shadowCutWidth = shadowWidth;
        int dialogWidth = DisplayUtils.getScreenWidth(mBaseActivity) - shadowCutWidth + exWidth;

        getDialog().getWindow().getAttributes().width = dialogWidth;
        getDialog().getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(getDialog().getWindow().getAttributes()); //必须要设置这句话，窗体的宽度和高度才能生效
    }


    /**
     * The default null keeps the plain superclass dialog; subclasses override this to get the
     * right-side style.
     */
    public BaseDialogParams createDialogParams() {
        return null;
    }


    /**
     * The constructor is private, so instances come only from Builder.build().
     */
    public static class BaseDialogParams {

        /**
         * 背景的灰度遮罩透明值
         */
        public float dimAmount;

        /**
         * 未点击完成时点击了外部，提示内容
         */
        public String tipMessage;

        public boolean showShadow;

        public int shadowWidth;

        private BaseDialogParams(float dimAmount, String tipMessage, boolean showShadow, int shadowWidth) {
            this.dimAmount = dimAmount;
            this.tipMessage = tipMessage;
            this.showShadow = showShadow;
            this.shadowWidth = shadowWidth;
        }

        public float getDimAmount() {
            return dimAmount;
        }

        public boolean isShowShadow() {
            return showShadow;
        }

        public int getShadowWidth() {
            return shadowWidth;
        }

        public String getTipMessage() {
            return tipMessage;
        }

        /**
         * 构造者建造
         */
        public static class Builder {
            /**
             * tipMessage has no setter but is a public field; left unassigned it stays null, and
             * the default tip string is used.
             */
            public float dimAmount;
            public String tipMessage;
            public boolean showShadow;
            public int shadowWidth;

            public Builder setDimAmount(float dimAmount) {
                this.dimAmount = dimAmount;
                return this;
            }

            public Builder setShowShadow(boolean showShadow) {
                this.showShadow = showShadow;
                return this;
            }

            public Builder setShadowWidth(int shadowWidth) {
                this.shadowWidth = shadowWidth;
                return this;
            }

            public BaseDialogParams build() {
                return new BaseDialogParams(dimAmount, tipMessage, showShadow, shadowWidth);
            }
        }
    }

    /**
     * 设置dialog 界面的宽度
     *
     * @param contentWidth
     */
    public final void setContentWidth(int contentWidth) {

        // contentWidth is in dp and converted to pixels; mFlContent must already have layout
        // params for this to work.
        ViewGroup viewGroup = mFlContent;
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(mBaseActivity, contentWidth);
        viewGroup.setLayoutParams(layoutParams);
    }

    /**
     * 对dialog的layout进行调整，设置高度使其适合设备屏幕的比例
     */
    public final void adjustHeight() {
        //设置高度， 不超过屏幕的高度的2/3
        final int maxHeight = (int) (DisplayUtils.getScreenHeight(mBaseActivity) * 0.6666666666666666);
        // Containers with their own max-height setter get the cap directly; any other view is
        // measured after layout in the runnable below.
        ViewGroup target = mFlContent;
        if (target instanceof ConstraintLayout) {
            ((ConstraintLayout) target).setMaxHeight(maxHeight);
            return;
        }

        if (target instanceof MaxHeightRelativeLay) {
            ((MaxHeightRelativeLay) target).setMaxHeight(maxHeight);
            return;
        }

        if (target instanceof MaxHeightLinearLay) {
            ((MaxHeightLinearLay) target).setMaxHeight(maxHeight);
            return;
        }

        // Posting waits for layout so getMeasuredHeight is valid. Example: with a 1800 px screen
        // the cap is 1200, so a measured 1400 is set to 1200 and a measured 900 gets wrap_content.
        target.post(new Runnable() {
            @Override
            public void run() {
                if (mFlContent.getMeasuredHeight() > maxHeight) {
                    mFlContent.getLayoutParams().height = maxHeight;
                } else {
                    mFlContent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                mFlContent.setLayoutParams(mFlContent.getLayoutParams());
            }
        });
    }

}
