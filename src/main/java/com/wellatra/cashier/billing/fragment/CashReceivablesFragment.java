/*
 * Takes a cash payment. The cashier keys the tendered amount on a keypad, and the fragment shows
 * the amount due, the tendered amount and the change, which is the tendered amount minus the
 * amount due, never below zero. Confirming an amount at least equal to the amount due passes it
 * and the change to the settlement fragment. The back key clears points and balance, returns to
 * the billing panel and resets the order list. Until the cashier types, the amount due fills the
 * input, drawn in a grey hint color.
 */
package com.wellatra.cashier.billing.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.OrderGoodsListActivity;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;
import com.wellatra.cashier.utils.FontStyleUtils;
import com.wellatra.cashier.widget.CashierKeyboardView;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DrawableUtils;
import com.wellatra.common.utils.ObjectUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 现金收款的Fragment
 */
public class CashReceivablesFragment extends MvpBaseFragment {
    private LinearLayout rootLayout;
    private CashierKeyboardView keyboard;
    private TextView actualReceivablesView, changeView, inputAmountView;
    //实收款金额
    private BigDecimal payAmount = BigDecimalUtils.zero();
    //找零金额
    private BigDecimal changeAmount = BigDecimalUtils.zero();
    /**
     * Supplied by newInstance, or looked up from the parent fragment on the first confirm if it is
     * still null.
     */
    private SettlementFragment settlementFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_cash_receivables;
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        initViews(contentView);
    }

    private void initViews(View contentView) {
        rootLayout = contentView.findViewById(R.id.ll_cash_receivables_root);
        DrawableUtils.setStrokedRoundedBackground(rootLayout, 1, getResources().getColor(R.color.cashier_color_e3e2e7), 5, Color.WHITE);
        actualReceivablesView = contentView.findViewById(R.id.tv_actual_receivables);
        FontStyleUtils.applyDinBoldFont(actualReceivablesView);
        changeView = contentView.findViewById(R.id.tv_change);
        FontStyleUtils.applyDinBoldFont(changeView);
        inputAmountView = contentView.findViewById(R.id.tv_input_receivables_amount);
        FontStyleUtils.applyDinBoldFont(inputAmountView);
        keyboard = contentView.findViewById(R.id.cashier_keyboard);
        // Input on the keypad is capped at 100000.
        keyboard.setMaxAmountLimit(new BigDecimal(100000));
        keyboard.supportBack();
        // backEnabled defaults to true. payAmount is used only when it is a BigDecimal; otherwise
        // the amount due stays zero and the keypad starts empty.
        if (getArguments() != null) {
            setBackEnabled(getArguments().getBoolean("backEnabled", true));
            Serializable amountObject = getArguments().getSerializable("payAmount");
            if (amountObject != null && amountObject instanceof BigDecimal) {
                payAmount = (BigDecimal) amountObject;
                // Marks the shown amount as prefilled. setPayAmount and onInputChanged read and
                // update the same flag.
                keyboard.setClearForBeforeInput(true);
                updateAmounts(payAmount.toString());
                setInputTextColor(R.color.cashier_color_d9d7dc);
            }
        }
        bindKeyboardListeners();
    }

    /**
     * 设置实收金额
     */
    public void setPayAmount(BigDecimal payAmount) {
        // A null amount is ignored and the previous amount due is kept.
        if (payAmount == null) {
            return;
        }
        this.payAmount = payAmount;
        //如果键盘输入还没有开始或者没有后续的输入，那么就直接设置payAmount
        String amountStr = keyboard.isClearForBeforeInput() ? this.payAmount.toString() : keyboard.getInputNumber();
        // With a new amount due of 30.00 and 50 already typed, the input stays 50 and the change
        // becomes 20.
        updateAmounts(amountStr);
    }

    /**
     * 设置输入字体的颜色
     *
     * @param colorResId
     */
    private void setInputTextColor(int colorResId) {
        inputAmountView.setTextColor(getResources().getColor(colorResId));
    }

    /**
     * 绑定键盘的监听器
     */
    private void bindKeyboardListeners() {
        keyboard.setOnInputClickListener(new CashierKeyboardView.OnInputClickListener() {
            @Override
            public void onInputChanged(String content) {
                // Clearing the input restores the amount due in grey and marks it as prefilled
                // again. Any typed content is shown in blue and clears that flag.
                boolean isEmpty = ObjectUtils.isEmpty(content);
                setInputTextColor(isEmpty ? R.color.cashier_color_d9d7dc : R.color.color_2589ff);
                updateAmounts(isEmpty ? payAmount.toString() : content);
                keyboard.setClearForBeforeInput(isEmpty);
            }
        });
        keyboard.setOnOperationClickListener(new CashierKeyboardView.OnOperationClickListener() {
            @Override
            public void onSureClick(String content) {
                // Ignored when input is empty or less than payAmount, while an equal amount is
                // accepted. With payAmount 50.00, entering 49 does nothing, and 60 calls
                // updateAmount(60, 10.00). Without a settlementFragment the click is ignored.
                if (ObjectUtils.isEmpty(content) || BigDecimalUtils.isGreater(payAmount, new BigDecimal(content))) {
                    return;
                }
                // Falls back to the parent fragment when this instance was created without a
                // settlement fragment.
                if (settlementFragment == null && getParentFragment() instanceof SettlementFragment) {
                    settlementFragment = (SettlementFragment) getParentFragment();
                }
                if (settlementFragment == null) {
                    return;
                }
                settlementFragment.updateAmount(new BigDecimal(content), changeAmount);
            }

            /**
             * 点击取消按钮
             */
            @Override
            public void onBackClick() {
                // Points and balance are cleared first, then the billing panel is shown, then the
                // order list is reset.
                OrderGoodsListHelper.getInstance().clearPointsAndBalance();
                ((OrderGoodsListActivity) activity).showRightFragment(BillRightContainerFragment.class.getCanonicalName(), true);
                OrderGoodsListHelper.resetOrderList(false);
            }
        });
    }

    private void updateAmounts(String inputAmount) {
        // Empty input counts as 0.00. With 50.00 due, input 45 gives -5, which the next line
        // raises to 0; input 60 gives 10.
        changeAmount = BigDecimalUtils.subtract2(new BigDecimal(ObjectUtils.isEmpty(inputAmount) ? "0.00" : inputAmount), payAmount);
        changeAmount = changeAmount.compareTo(BigDecimalUtils.zero()) == -1 ? BigDecimalUtils.zero() : changeAmount;
        changeView.setText("¥" + changeAmount);
        actualReceivablesView.setText("¥" + payAmount);
        inputAmountView.setText("¥" + inputAmount);
        // Writes the displayed text back to the keypad, so when the amount due is shown it also
        // becomes the keypad's current number.
        keyboard.setNumber(inputAmount);
    }

    /**
     * Has no effect before initViews has found the keyboard.
     */
    public void setBackEnabled(boolean backEnabled) {
        if (keyboard != null) {
            keyboard.setBackEnabled(backEnabled);
        }
    }

    /**
     * The settlement fragment is held only in a field, not in the arguments, so a recreated
     * instance depends on the parent lookup in onSureClick.
     */
    public static CashReceivablesFragment newInstance(SettlementFragment settlementFragment, Bundle bundle) {
        CashReceivablesFragment cashReceivablesFragment = new CashReceivablesFragment();
        cashReceivablesFragment.setArguments(bundle);
        cashReceivablesFragment.setSettlementFragment(settlementFragment);
        return cashReceivablesFragment;
    }

    private void setSettlementFragment(SettlementFragment settlementFragment) {
        this.settlementFragment = settlementFragment;
    }
}
