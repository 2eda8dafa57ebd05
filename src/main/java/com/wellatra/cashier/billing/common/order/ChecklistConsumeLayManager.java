/*
 * Runs the consume-mode amount panel of the checklist: it extends the left consume layout with a
 * clear area and reacts to the two broadcast actions that getReceiverActions lists. The host
 * registers those actions, passes matching intents to handleBroadcast and supplies a
 * ReceiverCallback through setReceiverCallback; until that is done, broadcasts are ignored. A
 * clear-all broadcast empties the customer, tells the host, and puts the price rows back to zero.
 * The check methods read the consume request and response that OrderConsumeHelper holds, and
 * checkConsumeAmount returns true when settlement has to stop.
 */
package com.wellatra.cashier.billing.common.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.comfirm.DiscountActivityValidResult;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;
import com.wellatra.cashier.billing.vo.consume.ConsumePaymentInfo;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.presentation.common.order.PRSTLeftConsumeLayManager;
import com.wellatra.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 清单消费布局管理
 *
 */

public class ChecklistConsumeLayManager extends PRSTLeftConsumeLayManager implements View.OnClickListener {

    /**
     * Found in bindViews; each click clears all consume data through OrderConsumeHelper.
     */
    public RelativeLayout clearConsumeLayout;
    /**
     * Host listener; handleBroadcast returns at once while this is null.
     */
    public ReceiverCallback receiverCallback;

    public ChecklistConsumeLayManager(Context context) {
        super(context);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        clearConsumeLayout = layoutView.findViewById(R.id.rl_clear_consume);
        clearConsumeLayout.setOnClickListener(this);
    }

    /**
     * The host should register its receiver for these actions; handleBroadcast acts only on these
     * two. Each call builds a new list.
     */
    public List<String> getReceiverActions() {
        List<String> receiverActions = new ArrayList<>();
        receiverActions.add("receiver.action.clear_consume");
        receiverActions.add("receiver.action.notify_settlement_succ");
        return receiverActions;
    }

    /**
     * When the consume response reports a failed discount-activity check, shows its message and
     * removes every activity from the consume request. With no payment info, nothing happens.
     */
    public void checkDiscountActivity() {
        ConsumeOrderResponseVO response = OrderConsumeHelper.ensureConsumeResponse();
        ConsumePaymentInfo payment = response.getPaymentInfo();

        if (null != payment && null != payment.getDiscountCombinationInfo().discountActivityValidResult) {

            DiscountActivityValidResult validResult = payment.getDiscountCombinationInfo().discountActivityValidResult;

            if (validResult.isValidFailure()) {
                ToastUtils.show(context, validResult.validBizInfo);
                OrderConsumeHelper.ensureConsumeReq().removeAllActivity();
            }
        }
    }

    /**
     * Returns true when settlement must stop: the request has no cost amount (toast shown), or the
     * response asks for a notice, which appears in a dialog with only a confirm button. Returns
     * false only when both checks pass.
     */
    public boolean checkConsumeAmount() {
        if (!OrderConsumeHelper.ensureConsumeReq().hasCostAmount()) {
            ToastUtils.show(context, R.string.cashier_consume_amount_not_zero);
            return true;
        }

        // 根据返回结果来确定是否显示文案提示
        ConsumeOrderResponseVO response = OrderConsumeHelper.ensureConsumeResponse();

        if (response != null && response.isNeedNotice()) {
            //弹窗展示
            FreeDP.Builder builder = FreeDP.builder(context);
            builder.setDialogType(5);
            builder.setSureText(context.getString(R.string.cashier_confirm));
            builder.setContent(response.getNoticeText(false));
            builder.build().show();
            return true;
        }
        return false;
    }

    /**
     * A clear_consume intent without the is_clear_all extra counts as false and does nothing. A
     * settlement success is passed on only when OrderTypeBizConvertor sees the intent as a consume
     * response; the host gets the shared customer first and then the consume response.
     */
    public void handleBroadcast(Intent intent) {
        if (receiverCallback == null) {
            return;
        }
        String action = intent.getAction();

        if ("receiver.action.clear_consume".equals(action)) {
            boolean isClearAll = intent.getBooleanExtra("intent_key.is_clear_all", false);
            if (isClearAll) {
                // Order kept: the customer is cleared, then the host clears its own state, then
                // the local price rows are reset.
                receiverCallback.onCustomerSelected(null);
                receiverCallback.onClearAll();
                resetPriceViews();
            }
        } else if ("receiver.action.notify_settlement_succ".equals(action)) {
            if (!OrderTypeBizConvertor.getInstance().isConsumeResponse(intent)) {
                return;
            }

            receiverCallback.onCustomerSelected(BaseOrderHelper.getSharedCustomer());
            receiverCallback.onOrderSettled(OrderConsumeHelper.ensureConsumeResponse());
        }
    }

    @Override
    public void onClick(View v) {
        // 清空消费信息
        OrderConsumeHelper.clearAllConsume();
    }

    /**
     * Does nothing while the amount view is null. Otherwise the amount becomes the currency sign
     * followed by 0.00; for a sign of $ the text is $0.00.
     */
    public void resetPriceViews() {
        if (tvConsumeAmount == null) {
            return;
        }
        String moneySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();

        tvConsumeAmount.setText(moneySymbol + "0.00");
        // Every discount, coupon, point and balance row is hidden, together with its divider line;
        // the point and balance rows are hidden through the parent of their text views so the
        // whole row disappears.
        rlNoPreferential.setVisibility(View.GONE);
        flHlineConsumeDiscount.setVisibility(View.GONE);
        rlConsumeDiscount.setVisibility(View.GONE);
        flHlineCouponCodeDeduct.setVisibility(View.GONE);
        rlCouponCodeDeduct.setVisibility(View.GONE);
        flHlinePointDeduct.setVisibility(View.GONE);
        ((View) tvPointDeduct.getParent()).setVisibility(View.GONE);
        flHlineBalanceDeduct.setVisibility(View.GONE);
        ((View) tvBalanceDeduct.getParent()).setVisibility(View.GONE);
    }

    public void setReceiverCallback(ReceiverCallback receiverCallback) {
        this.receiverCallback = receiverCallback;
    }

    /**
     * handleBroadcast is the only caller shown for these methods.
     */
    public interface ReceiverCallback {

        void onOrderSettled(ConsumeOrderResponseVO response);

        void onCustomerSelected(CustomerVO customerVO);

        void onClearAll();

    }
}
