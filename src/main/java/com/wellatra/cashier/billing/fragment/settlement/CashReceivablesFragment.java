/*
 * Screen for taking a cash payment: it shows the amount due and the amount entered on the
 * keyboard, and computes the change. Arguments can set back-key support, the payment method name
 * and the amount due, and setPayAmount can change the amount later. Each input change runs
 * updateAmounts, which recomputes changeAmount and redraws all amount views. Confirming opens a
 * dialog; accepting it passes the tendered amount and the change to OnSureReceivablesListener and
 * then pops the cash box. The back key returns to the main container and clears the order.
 */
package com.wellatra.cashier.billing.fragment.settlement;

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
import com.wellatra.cashier.print.CashBoxPopHelper;
import com.wellatra.cashier.utils.FontStyleUtils;
import com.wellatra.cashier.widget.keyboard.CashierKeyboardView;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DrawableUtils;
import com.wellatra.common.utils.ObjectUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 现金收款页面
 */
public class CashReceivablesFragment extends MvpBaseFragment {

    /**
     * 用作fragment标识的类名
     */
    public static final String CLASS_NAME = CashReceivablesFragment.class.getCanonicalName();

    /**
     * 收款金额
     */
    public TextView actualAmountView;
    /**
     * 找零金额
     */
    public TextView changeView;
    /**
     * 外部键盘输入符号
     */
    public TextView inputSymbolView;
    /**
     * 外部键盘输入框
     */
    public TextView inputAmountView;
    /**
     * 键盘
     */
    public CashierKeyboardView keyboard;

    /**
     * Root container that gets the stroked rounded background in initView.
     */
    public LinearLayout rootLayout;

    /**
     * 应收金额
     */
    public BigDecimal payAmount = BigDecimalUtils.zero();
    /**
     * 找零金额
     */
    public BigDecimal changeAmount = BigDecimalUtils.zero();
    public String paymentMethodName;

    /**
     * 确认收款回调
     */
    public OnSureReceivablesListener sureListener;

    /**
     * The listener is stored on the instance, not in the bundle, so it has to be supplied through
     * this factory or setListener.
     */
    public static CashReceivablesFragment newInstance(OnSureReceivablesListener listener, Bundle bundle) {
        CashReceivablesFragment fragment = new CashReceivablesFragment();
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_cash_receivables;
    }

    /**
     * 设置确认收款回调
     */
    public final void setListener(OnSureReceivablesListener listener) {
        this.sureListener = listener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    public final void initView(View root) {
        rootLayout = (LinearLayout)root.findViewById(R.id.ll_cash_receivables_root);
        // The root gets a 1-width stroke in the grey colour with 5.0 corner radius.
        DrawableUtils.setStrokedRoundedBackground(rootLayout, 1, getResources().getColor(R.color.cashier_color_e3e2e7), 5.0F, -1);

        //1. 初始化收款金额
        actualAmountView = (TextView) root.findViewById(R.id.tv_actual_receivables);
        FontStyleUtils.applyDinBoldFont(actualAmountView);
        //2. 初始化找零金额
        changeView = (TextView) root.findViewById(R.id.tv_change);
        FontStyleUtils.applyDinBoldFont(changeView);
        //3. 外部键盘输入符号
        inputSymbolView = (TextView) root.findViewById(R.id.tv_input_receivables_symbol);
        //4. 外部键盘输入数字框
        inputAmountView = (TextView) root.findViewById(R.id.tv_input_receivables_amount);
        FontStyleUtils.applyDinBoldFont(inputSymbolView);
        FontStyleUtils.applyDinBoldFont(inputAmountView);
        //5. 初始化键盘
        keyboard = root.findViewById(R.id.cashier_keyboard);
        // Keyboard entry is capped at 999999.
        keyboard.setMaxAmountLimit(new BigDecimal(999999));
        // The keyboard writes its typed value into inputAmountView.
        keyboard.bindExternalInputView(inputAmountView);
        keyboard.supportBack();

        if (getArguments() != null) {
            // Back defaults to enabled; it is applied here because setBackEnabled does nothing
            // until keyboard is assigned.
            setBackEnabled(getArguments().getBoolean("backEnabled", true));
            paymentMethodName = getArguments().getString("bundle.key.payment_method_name");
            Serializable serializable = getArguments().getSerializable("bundle.key.pay_amount");
            //更新支付金额
            if (serializable != null && serializable instanceof BigDecimal) {
                payAmount = (BigDecimal) serializable;
                // The amount due is shown as the initial input, and the next keystroke replaces it
                // rather than appending.
                keyboard.setClearForBeforeInput(true);//下次输入时覆盖当前显示的值
                updateAmounts(payAmount.toString());
                //设置默认字体颜色
                setAmountColor(R.color.cashier_color_d9d7dc);
            }
        }

        bindKeyboardListeners();
    }

    public final void navigateToMain() {
        ((CashierMainActivity) activity).showRightFragment(CashierMainRightContainerFragment.CLASS_NAME, true);
        // The screen switches back to the main container before the current order is cleared.
        OrderTypeBizConvertor.getInstance().clearOrder(false);
    }

    public final void setAmountColor(int id) {
        inputSymbolView.setTextColor(getResources().getColor(id));
        inputAmountView.setTextColor(getResources().getColor(id));
    }

    /**
     * 监听键盘输入
     */
    public final void bindKeyboardListeners() {
        keyboard.setOnInputClickListener(new CashierKeyboardView.OnInputClickListener() {
            @Override
            public void onInputChanged(String amount, int status) {
                // An empty input falls back to showing the amount due in grey with zero change. It
                // also re-arms overwrite mode, so the next digit starts fresh.
                boolean isClear = ObjectUtils.isEmpty(amount);
                //1. 输入为空时使用默认颜色
                setAmountColor(isClear ? R.color.cashier_color_d9d7dc : R.color.color_2589ff);
                //2. 更新键盘输入值，输入为空时显示应收金额
                updateAmounts(isClear ? payAmount.toString() : amount);

                keyboard.setClearForBeforeInput(isClear);
            }
        });
        keyboard.setOnOperationClickListener(new CashierKeyboardView.OnOperationClickListener() {
            @Override
            public void onBackClick() {
                navigateToMain();
            }

            @Override
            public void onSureClick(String amount) {
                // Confirming does nothing when the input is empty or when payAmount is greater
                // than the entered amount, so an amount short of the amount due never reaches the
                // dialog.
                if (ObjectUtils.isEmpty(amount) || BigDecimalUtils.isGreater(payAmount, new BigDecimal(amount))) {
                    return;
                }

                String amountUnit = MoneySymbolAdapterHelper.getInstance().getCurrencyUnit();
                // The message is the method name, a space, the amount due and the currency unit;
                // e.g. "Cash 25.00" followed by the unit.
                StringBuffer msg = new StringBuffer()
                        .append(paymentMethodName)
                        .append(" ")
                        .append(payAmount.toString())
                        .append(amountUnit);
                FreeDP.Builder dialogBuilder = FreeDP.builder(activity);
                dialogBuilder.setDialogType(5);
                dialogBuilder.setContent(msg.toString());
                dialogBuilder.setSureText(R.string.cashier_sure_receivables);
                dialogBuilder.setCancelText(R.string.cashier_cancel);
                dialogBuilder.setSureListener(new OnSureClickListener() {
                    @Override
                    public void onSureClick(View v) {
                        //回调收款接口，传回实际收款金额和找零金额
                        if (sureListener == null)
                            return;

                        // The tendered amount comes from the keyboard value passed to onSureClick;
                        // the change is the value last computed by updateAmounts.
                        BigDecimal amountValue = BigDecimalUtils.parse(amount);
                        sureListener.onSure(amountValue, changeAmount);
                        // The cash box opens only after the listener has been told about the
                        // payment.
                        CashBoxPopHelper.printCashBox(activity, null);
                    }
                });
                dialogBuilder.build().show();
            }
        });
    }

    public interface OnSureReceivablesListener {
        void onSure(BigDecimal amount, BigDecimal changeAmount);
    }

    /**
     * 设置键盘返回是否生效
     */
    public void setBackEnabled(boolean enabled) {
        // Calls made before initView are ignored, so the bundle's backEnabled value is applied
        // then instead.
        if (keyboard != null) keyboard.setBackEnabled(enabled);
    }

    public final void updateAmounts(String keyboardInput) {
        // Change is the input minus the amount due, and an empty input counts as "0.00". For
        // example, due 25.00 with input 30 gives 5.00, while input 20 gives -5.00, which the next
        // line clamps to zero.
        changeAmount = BigDecimalUtils.subtract2(new BigDecimal(ObjectUtils.isEmpty(keyboardInput) ? "0.00" : keyboardInput), payAmount);
        // Negative change is floored at zero, so change is never shown below zero.
        changeAmount = changeAmount.compareTo(BigDecimalUtils.zero()) == -1 ? BigDecimalUtils.zero() : changeAmount;
        String currencyUnit = MoneySymbolAdapterHelper.getInstance().getCurrencySign();

        // The currency sign is prefixed to the change and the amount due, and also shown
        // separately beside the typed input.
        changeView.setText(currencyUnit + changeAmount);
        actualAmountView.setText(currencyUnit + payAmount);
        inputSymbolView.setText(currencyUnit);
        inputAmountView.setText(keyboardInput);
    }

    public void setPayAmount(BigDecimal amount, String paymentMethodNameValue) {
        // A null amount is ignored and the previous amount due and method name stay unchanged.
        if (amount == null)
            return;
        this.payAmount = amount;
        this.paymentMethodName = paymentMethodNameValue;
        // Before the view exists, only the fields are updated. After that, the screen redraws with
        // the new amount due as the input while the placeholder is showing, or keeps the typed
        // value and recomputes the change.
        if (keyboard != null) {
            updateAmounts(keyboard.isClearForBeforeInput() ?
                    payAmount.toString() : keyboard.getInputNumber());
        }
    }
}
