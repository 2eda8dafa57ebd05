/*
 * Shows the amount the customer still has to pay during settlement, with a no-payment tip when
 * that amount is zero. The amount comes from the payAmount argument or from later setAmount calls.
 * The back button clears points and balance from the shared order request, returns to the right
 * container and resets the order list. The confirm button calls back into the SettlementFragment
 * passed to newInstance.
 */
package com.wellatra.cashier.billing.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.OrderGoodsListActivity;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;
import com.wellatra.cashier.utils.FontStyleUtils;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DrawableUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class CustomReceivablesFragment extends MvpBaseFragment {

    /**
     * Never null: setAmount replaces null with zero, and only a BigDecimal argument can overwrite
     * it.
     */
    private BigDecimal amount = BigDecimalUtils.zero();

    private TextView amountView;
    private TextView unNeedPayTipView;
    private TextView backButton;
    private TextView sureButton;

    /**
     * Held as a plain reference set by newInstance, not stored in the arguments bundle.
     */
    private SettlementFragment settlementFragment;

    public static CustomReceivablesFragment newInstance(SettlementFragment settlementFragment, Bundle bundle) {
        CustomReceivablesFragment fragment = new CustomReceivablesFragment();
        fragment.setArguments(bundle);
        fragment.bindSettlement(settlementFragment);
        return fragment;
    }

    private void bindSettlement(SettlementFragment fragment){
        this.settlementFragment = fragment;
    }

    /**
     * Can be called before the view exists; updateViews skips views that are still null, so only
     * the stored amount changes in that case.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;

        if (this.amount == null) {
            this.amount = BigDecimalUtils.zero();
        }

        updateViews();
    }

    private void updateViews(){
        if (amountView != null) {
            amountView.setText(amount.toString());
        }

        if (unNeedPayTipView != null) {
            // The tip appears only for a zero amount and is cleared otherwise, so moving from 0 to
            // 12.50 removes a tip that was shown earlier.
            unNeedPayTipView.setText(BigDecimalUtils.isZero(amount) ? activity.getResources().getString(R.string.cashier_un_need_pay_tip) : "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cashier_fragment_custom_receivables;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Full-size LinearLayout parameters make the fragment's root view fill its container.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initViews(view);
    }

    private void initViews(View view){
        amountView = (TextView) view.findViewById(R.id.tv_actual_receivables_amount_value);
        FontStyleUtils.applyDinBoldFont(amountView);
        unNeedPayTipView = (TextView) view.findViewById(R.id.tv_un_need_pay_tip);
        backButton = (TextView) view.findViewById(R.id.tv_back);
        sureButton = (TextView) view.findViewById(R.id.tv_sure_receivables);

        DrawableUtils.setRoundedBackground(sureButton, 5.0F, getResources().getColor(R.color.color_2589ff));

        if (getArguments() !=null ){
            // Back stays enabled unless the arguments say otherwise. payAmount is used only when
            // it is a BigDecimal; any other type leaves the current amount unchanged.
            setBackEnabled(getArguments().getBoolean("backEnabled", true));
            Serializable serializableAmount = getArguments().getSerializable("payAmount");
            if (serializableAmount != null && serializableAmount instanceof BigDecimal) {
                amount = (BigDecimal) serializableAmount;
                updateViews();
            }
        }

        bindListeners();
    }

    /**
     * Uses backButton directly, so it may only be called after initViews. Enabled draws a 1-pixel
     * light border on white with dark text; disabled drops the border and fills the button with
     * the same grey as its lighter text.
     */
    public void setBackEnabled(boolean enabled){
        backButton.setEnabled(enabled);
        DrawableUtils.setStrokedRoundedBackground(backButton, enabled ? 1 : 0,
                activity.getResources().getColor(enabled ? R.color.cashier_color_e3e2e7 : R.color.cashier_color_e7e8ef),
                5.0F, enabled ? Color.WHITE : activity.getResources().getColor(R.color.cashier_color_e7e8ef));
        backButton.setTextColor(activity.getResources().getColor(enabled ? R.color.color_61616A : R.color.cashier_color_a2a5b6));
    }

    private void bindListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Points and balance are cleared from the shared request before the screen
                // switches, so the order list reset that follows starts without them.
                OrderGoodsListHelper.getConfirmOrderRequest().clearPointsAndBalance();
                ((OrderGoodsListActivity) activity).showRightFragment(BillRightContainerFragment.class.getCanonicalName(), true);
                OrderGoodsListHelper.resetOrderList(false);
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settlementFragment != null) {
                    // Passes two nulls to the settlement fragment; nothing happens if no
                    // settlement fragment was bound.
                    settlementFragment.updateAmount(null, null);
                }
            }
        });
    }

}
