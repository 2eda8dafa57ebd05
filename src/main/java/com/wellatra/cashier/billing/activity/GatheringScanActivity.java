/*
 * Collects payment by scanning the customer's payment code for an order that has already been
 * committed. The committed order and the chosen receivables mode come in as intent extras, and
 * bars above and below the camera view show the amount and the order actions. A scanned code
 * becomes the authCode for SettlementPresenter.submitPayment. The presenter's pay and cancel
 * callbacks report back through local broadcasts, and then the activity finishes. Pay later and
 * switch payment method also just broadcast and finish. The back key is swallowed, so a button or
 * a payment result is the only way to leave.
 */
package com.wellatra.cashier.billing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.BaseScanQRCodeActivity;
import com.wellatra.cashier.billing.contract.SettlementContract;
import com.wellatra.cashier.billing.presenter.settlement.SettlementPresenter;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.billing.vo.ScanCodeReceiptFailPadVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.notes.vo.order.OrderType;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.utils.FontStyleUtils;
import com.wellatra.cashier.vo.OperationResultVO;
import com.wellatra.common.utils.DrawableUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;

@PresenterInject(SettlementPresenter.class)
public class GatheringScanActivity extends BaseScanQRCodeActivity<SettlementPresenter> implements SettlementContract.View {

    public CommitOrderResponseVO commitOrderResponse;
    /**
     * Payment method chosen before this screen opened; it gives the tip text, the product code on
     * failure and the pay-need ids.
     */
    public ReceivablesModeVO receivablesMode;
    /**
     * The bars above and below the camera view (the capture layout has no places for them).
     */
    public RelativeLayout topContainer;
    public RelativeLayout bottomContainer;

    @Override
    public void initViews() {
        super.initViews();
        // Both extras must be read before initTopBar and initBottomBar, which use them without
        // null checks.
        commitOrderResponse = (CommitOrderResponseVO) getIntent().getSerializableExtra("intent_commit_order_response_vo");
        receivablesMode = (ReceivablesModeVO) getIntent().getSerializableExtra("intent_receivables_mode_vo");
        // The content root is a FrameLayout, so gravity on FrameLayout.LayoutParams pins one bar
        // to the top and one to the bottom, over the camera view.
        ViewGroup content = findViewById(android.R.id.content);
        topContainer = new RelativeLayout(this);
        bottomContainer = new RelativeLayout(this);
        content.addView(topContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        content.addView(bottomContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        initTopBar();
        initBottomBar();
    }

    @Override
    public void onScanResult(String scanText) {
        super.onScanResult(scanText);
        // A scanned payment has no over-receipt or change, so both amounts are null and only the
        // auth code is sent.
        submitPayment(null, null, scanText);
    }

    public void initBottomBar() {
        // Clearing first keeps a repeated call from stacking a second bar.
        bottomContainer.removeAllViews();
        View bottomBar = getLayoutInflater().inflate(R.layout.cashier_pay_scan_bottom_layout, null);
        TextView tvCancelOrder = (TextView) bottomBar.findViewById(R.id.tvCancelOrder);
        TextView tvSwitchGatheringWay = (TextView) bottomBar.findViewById(R.id.tvSwitchGatheringWay);

        boolean isOnlyScanGatheringWay = getIntent().getBooleanExtra("intent_is_only_scan_gathering_way", false);
        // A disabled button takes no clicks, so the listener attached below has no effect while
        // only scanning is allowed.
        if (isOnlyScanGatheringWay) {
            setSwitchButtonStyle(tvSwitchGatheringWay, false);
        }

        Integer orderType = commitOrderResponse.getOrderInfo().getOrderType();
        // 如果是消费的情况下隐藏取消订单按钮
        if (orderType != null && OrderType.CONSUME.getValue() == orderType) {
            tvCancelOrder.setVisibility(View.GONE);
        } else {
            tvCancelOrder.setOnClickListener(this);
        }

        tvSwitchGatheringWay.setOnClickListener(this);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomContainer.addView(bottomBar, lp);
    }

    public void initTopBar() {
        topContainer.removeAllViews();
        View topBar = getLayoutInflater().inflate(R.layout.cashier_pay_scan_top_layout, null);
        TextView tvPayMoney = (TextView) topBar.findViewById(R.id.tvPayMoney);
        TextView tvPayLater = (TextView) topBar.findViewById(R.id.tvPayLater);
        TextView tv_scan_qr_code_tip = (TextView) topBar.findViewById(R.id.tv_scan_qr_code_tip);
        FontStyleUtils.applyDinBoldFont(tvPayMoney);
        // The amount is shown exactly as the caller formatted it, behind the current currency
        // sign.
        tvPayMoney.setText(MoneySymbolAdapterHelper.getInstance().getCurrencySign() + getIntent().getStringExtra("intent_pay_amount"));
        //tv_scan_qr_code_tip 需要设置支付方式的描述
        if (StringUtils.isNotEmpty(receivablesMode.getPaymentMethodDes())) {
            //展示支付方式描述
            tv_scan_qr_code_tip.setText(receivablesMode.getPaymentMethodDes());
        } else {

            tv_scan_qr_code_tip.setText(getString(R.string.cashier_scan_customer_qr_code_tip));
        }
        tvPayLater.setOnClickListener(this);
        topContainer.addView(topBar);
    }

    public final void cancelOrder() {
        // Without a committed order there is nothing to cancel.
        if (commitOrderResponse == null) {
            return;
        }
        setProgressMessage(null);
        // Cancel can be dismissed while it runs, unlike submitPayment, which blocks dismissal
        // during payment.
        setProgressCancelable(true);
        presenter.cancelOrder(commitOrderResponse.getOrderInfo().getParentOrderNo());
    }

    @Override
    public void onCancelOrderSuccess(OperationResultVO accountPayRulesVO) {
        // A null result sends nothing and keeps the screen open.
        if (accountPayRulesVO == null) {
            return;
        }
        BroadcastReceiverHelper.sendLocalBroadcast(this, new Intent("action_cancel_order_success").putExtra("intent_cancel_order_response_vo", accountPayRulesVO));
        finish();
    }

    @Override
    public void onPayOrderError(String errorMessage) {
        // The receivables mode's product code is packed with the message, so the listener knows
        // which payment method failed.
        ScanCodeReceiptFailPadVO.Builder builder = new ScanCodeReceiptFailPadVO.Builder();
        builder.setProductCode(receivablesMode.getProductCode());
        builder.setErrMsg(errorMessage);
        ScanCodeReceiptFailPadVO scanCodeReceiptFailPadVO = builder.build();
        BroadcastReceiverHelper.sendLocalBroadcast(this, new Intent("action_pay_result")
                .putExtra("intent_pay_success", false)
                .putExtra("intent_pay_error_msg_vo", scanCodeReceiptFailPadVO));
        finish();
    }

    /**
     * Required by SettlementContract.View; this screen never commits orders, so the commit
     * callbacks do nothing.
     */
    @Override
    public void onCommitOrderSuccess(CommitOrderResponseVO commitOrderResponse) {

    }

    /**
     * Success and failure share "action_pay_result" and differ only in the "intent_pay_success"
     * flag and the VO sent with it.
     */
    @Override
    public void onPayOrderSuccess(PayOrderResponseVO payOrderResponse) {
        BroadcastReceiverHelper.sendLocalBroadcast(this, new Intent("action_pay_result")
                .putExtra("intent_pay_success", true)
                .putExtra("intent_pay_order_response_vo", payOrderResponse));
        finish();
    }

    @Override
    public void onCommitOrderError(Throwable e) {

    }

    /**
     * Uses the business id, trade track id, parent order number and payment amount from the
     * committed order, plus the pay-need ids that commitOrderResponse derives for this receivables
     * mode.
     */
    public void submitPayment(BigDecimal currentOverReceipt, BigDecimal oughtToChange, String authCode) {
        if (commitOrderResponse == null) {
            return;
        }
        setProgressMessage(getString(R.string.cashier_paying));
        // Payment progress can't be dismissed, so the user can't leave while a charge is in
        // flight.
        setProgressCancelable(false);
        presenter.submitPayment(commitOrderResponse.ecBizWid, commitOrderResponse.tradeTrackId, commitOrderResponse.getOrderInfo().getParentOrderNo(), authCode, commitOrderResponse.getPaymentInfo().getPaymentAmount(), currentOverReceipt, oughtToChange, commitOrderResponse.getPayNeedIds(receivablesMode), receivablesMode);
    }

    @Override
    public void setEnabledState(boolean indeterminate, boolean cancelable) {
    }

    @Override
    public void onError(String msg) {

    }

    public void setSwitchButtonStyle(TextView tvSwitchGatheringType, boolean enable) {
        tvSwitchGatheringType.setEnabled(enable);
        // Enabled: stroke width 1, white fill and the enabled colour resources; disabled: no
        // stroke and the disabled fill colour. The corner radius is 5 in both cases.
        DrawableUtils.setStrokedRoundedBackground(tvSwitchGatheringType, enable ? 1 : 0, enable ? getResources().getColor(R.color.cashier_color_e3e2e7) : getResources().getColor(R.color.cashier_color_e7e8ef), 5.0F, enable ? Color.WHITE : getResources().getColor(R.color.cashier_color_e7e8ef));
        tvSwitchGatheringType.setTextColor(enable ? getResources().getColor(R.color.color_61616A) : getResources().getColor(R.color.cashier_color_a2a5b6));
    }

    /**
     * The order is cancelled only after the user confirms in this dialog.
     */
    public final void showCancelOrderDialog() {
        FreeDP.Builder builder = FreeDP.builder(this);
        builder.setDialogType(5);
        builder.setContent(this.getResources().getString(R.string.cashier_cancel_order_tip));
        builder.setSureListener(new OnSureClickListener() {
            @Override
            public void onSureClick(View view) {
                cancelOrder();
            }
        });
        builder.build().show();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the ids below are only those in the bars
        // added here.
        super.onClick(v);
        if (v.getId() == R.id.tvPayLater) {
            // Pay later and switch method leave the order untouched; the listener of each
            // broadcast decides what happens next.
            BroadcastReceiverHelper.sendLocalAction(this, "action_pay_later");
            finish();
        } else if (v.getId() == R.id.tvCancelOrder) {
            showCancelOrderDialog();
        } else if (v.getId() == R.id.tvSwitchGatheringWay) {
            BroadcastReceiverHelper.sendLocalAction(this, "action_switch_pay_way");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Returning true consumes the back key, so the system never finishes the activity
            // here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
