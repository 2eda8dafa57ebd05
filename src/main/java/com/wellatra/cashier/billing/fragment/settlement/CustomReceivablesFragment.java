/*
 * Shows a confirmation page for taking a manual payment through a custom payment method: the
 * amount due, a zero-amount hint, a back button and a confirm button. newInstance stores the
 * listener and the arguments. onViewCreated makes the view fill its parent and calls initView,
 * which binds the views, reads the back-enabled flag, method name and amount from the arguments,
 * and wires the clicks. Confirming opens a dialog reading "method amount unit", and only the
 * dialog's sure button reaches the listener's onConfirm. Back, or confirm with no listener, shows
 * the cashier container on the right and clears the current order.
 */
package com.wellatra.cashier.billing.fragment.settlement;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.utils.FontStyleUtils;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DrawableUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 自定义收款方式增加手工收款的结账确认页面
 */
public class CustomReceivablesFragment extends MvpBaseFragment{
    /**
     * The tag is the class's canonical name, so it is unique for this fragment type.
     */
    public static final String TAG = CustomReceivablesFragment.class.getCanonicalName();
    /**
     * When this is null, the confirm button behaves like the back button and no dialog is shown.
     */
    public OnSureReceivablesListener sureListener;
    public TextView amountView;
    public TextView tipView;
    public TextView backView;
    public TextView sureView;

    /**
     * Starts at zero so refreshAmount and the dialog text have a value before the arguments or
     * setPaymentInfo supply one.
     */
    public BigDecimal payAmount = BigDecimalUtils.zero();
    public String paymentMethodName;

    /**
     * The listener is set on the instance, not put into the arguments. initView reads the argument
     * keys "backEnabled", "bundle.key.payment_method_name" and "bundle.key.pay_amount".
     */
    public static CustomReceivablesFragment newInstance(OnSureReceivablesListener listener, Bundle arguments) {
        CustomReceivablesFragment instance = new CustomReceivablesFragment();

        instance.setArguments(arguments);
        instance.setSureListener(listener);

        return instance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_custom_receivables;
    }

    /**
     * 刷新收款金额
     */
    public final void refreshAmount() {
        // Each view is null-checked, so a call before initView binds the views changes nothing on
        // screen.
        if (null != amountView) {
            String moneySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();

            // The amount's BigDecimal text follows the currency sign; for example 12.50 becomes
            // the sign followed by "12.50".
            amountView.setText(moneySign + payAmount.toString());
        }
        if (null != tipView) {
            String unNeedPayTip = getResources().getString(R.string.cashier_un_need_pay_tip);

            // The hint is blank for any non-zero amount and shows the no-payment-needed text only
            // when the amount is zero.
            tipView.setText(!BigDecimalUtils.isZero(payAmount) ? "" : unNeedPayTip);
        }
    }

    public final void setSureListener(OnSureReceivablesListener listener) {
        this.sureListener = listener;
    }

    public final void initView(View contentView) {
        amountView = contentView.findViewById(R.id.tv_actual_receivables_amount_value);
        FontStyleUtils.applyDinBoldFont(amountView);
        tipView = contentView.findViewById(R.id.tv_un_need_pay_tip);
        backView = contentView.findViewById(R.id.tv_back);
        sureView = contentView.findViewById(R.id.tv_sure_receivables);

        DrawableUtils.setRoundedBackground(sureView, 5, getResources().getColor(R.color.color_2589ff));

        if (null != getArguments()) {
            // A missing flag counts as true, so back stays enabled unless a caller disables it.
            setBackEnabled(getArguments().getBoolean("backEnabled", true));

            // 设置收款方式、金额
            paymentMethodName = getArguments().getString("bundle.key.payment_method_name");
            // The amount is taken only when the stored value is a BigDecimal. Otherwise the zero
            // default stays, and refreshAmount is not called here.
            Serializable extra = getArguments().getSerializable("bundle.key.pay_amount");
            if (null != extra && extra instanceof BigDecimal) {
                payAmount = (BigDecimal) extra;
                refreshAmount();
            }
        }

        // Listeners are attached last because addListener uses backView and sureView, which must
        // already be bound.
        addListener();
    }

    /**
     * 是否允许按返回键
     */
    public void setBackEnabled(boolean enable) {
        // Returns early when the activity is finishing or the fragment is detached. backView must
        // already be bound, which initView does before calling this.
        if (activity.isFinishing() || !isAdded()) return;
        backView.setEnabled(enable);
        // Enabled gives a 1-wide stroke, a white fill and a dark text colour. Disabled drops the
        // stroke and uses a grey fill with lighter text.
        int strokeWidthDp = enable ? 1 : 0;
        int strokeColor = getResources().getColor(enable ? R.color.cashier_color_e3e2e7 : R.color.cashier_color_e7e8ef);
        int color = enable ? Color.WHITE : getResources().getColor(R.color.cashier_color_e7e8ef);
        DrawableUtils.setStrokedRoundedBackground(backView, strokeWidthDp, strokeColor, 5, color);
        backView.setTextColor(getResources().getColor(enable ? R.color.color_61616A : R.color.cashier_color_a2a5b6));
    }

    /**
     * 调用此方法前确保Fragment已经恢复，或者view已经初始化完成
     */
    public void setPaymentInfo(BigDecimal payAmount, String payMethodName) {
        this.payAmount = payAmount;
        this.paymentMethodName = payMethodName;
        // A null amount becomes zero so refreshAmount and the confirm dialog never call toString
        // on null.
        if (null == this.payAmount) {
            this.payAmount = BigDecimalUtils.zero();
        }
        refreshAmount();
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        initView(contentView);
    }

    public final void addListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToCashier();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, confirming skips the dialog and returns straight to the
                // cashier.
                if (null == sureListener) {
                    backToCashier();
                    return;
                }

                // The dialog uses the currency unit rather than the sign and puts it after the
                // number; for example method M and amount 20 give "M 20" followed by the unit.
                String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencyUnit();
                StringBuffer buffer = new StringBuffer();
                buffer.append(paymentMethodName).append(" ").append(payAmount.toString()).append(currencySign);

                FreeDP.Builder builder = FreeDP.builder(activity);
                builder.setDialogType(5);
                builder.setContent(buffer.toString());
                builder.setSureText(R.string.cashier_sure_receivables);
                builder.setCancelText(R.string.cashier_cancel);
                builder.setSureListener(new OnSureClickListener() {
                    @Override
                    public void onSureClick(View view) {
                        // Checked again because setSureListener is public and may replace or clear
                        // the listener while the dialog is open.
                        if (null != sureListener) {
                            sureListener.onConfirm();
                        }
                    }
                });
                builder.build().show();
            }
        });
    }

    /**
     * 点击“返回“或者“继续收银“回到收银台列表页面
     */
    public final void backToCashier() {
        ((CashierMainActivity) activity).showRightFragment(CashierMainRightContainerFragment.CLASS_NAME, true);
        // 继续收银逻辑，清空商品
        OrderTypeBizConvertor.getInstance().clearOrder(false);
    }

    /**
     * Called only after the user confirms in the dialog.
     */
    public interface OnSureReceivablesListener {
        void onConfirm();
    }
}
