/*
 * Runs the scan-code collection step inside a SettlementFragment, to which most actions are
 * handed. One MultiTypeView swaps between three layouts: a BigDecimal-keyed amount layout, the
 * scan layout registered as type 1, and a String-keyed failure layout. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy turns cancel, pay-later, switch-way and
 * pay-result broadcasts into calls on the settlement fragment. startPayment either opens a machine
 * payment screen or shows the scan layout, then requests settlement and enables scanning, and
 * finishOrder returns to the bill container and resets the order list.
 */
package com.wellatra.cashier.billing.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierScanBaseFragment;
import com.wellatra.cashier.billing.activity.OrderGoodsListActivity;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;
import com.wellatra.cashier.billing.common.QueryOrderPayInfoHelper;
import com.wellatra.cashier.billing.contract.ScanQRCodeReceivablesContract;
import com.wellatra.cashier.billing.presenter.ScanQRCodeReceivablesPresenter;
import com.wellatra.cashier.billing.utils.BillingIntentUtil;
import com.wellatra.cashier.billing.vo.CommitOrderResponsePaymentInfoVO;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.common.receivables.CashierLayoutManager;
import com.wellatra.cashier.common.receivables.MultiTypeView;
import com.wellatra.cashier.common.receivables.ReceivablesFailLayoutManager;
import com.wellatra.cashier.common.receivables.ScanCodeLayoutManager;
import com.wellatra.cashier.common.receivables.ScanCodeReceivablesLayoutManager;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.utils.MachineUtil;
import com.wellatra.cashier.vo.OperationResultVO;
import com.wellatra.common.utils.BigDecimalUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 描述：扫描二维码收钱的界面
 */
@PresenterInject(ScanQRCodeReceivablesPresenter.class)
public class ScanQRCodeReceivablesFragment extends CashierScanBaseFragment<ScanQRCodeReceivablesPresenter>
        implements ScanQRCodeReceivablesContract.View {

    /**
     * Picks the layout to show from the class of the data given to showViewByData, or from the
     * type given to showViewByType.
     */
    private MultiTypeView multiTypeView;
    private SettlementFragment settlementFragment;
    private ScanCodeReceivablesLayoutManager receivablesLayoutManager;
    /**
     * Starts at zero and is replaced by the arguments or by updatePayAmount; it is used for
     * display, machine payment and re-querying the payment result.
     */
    private BigDecimal payAmount = BigDecimalUtils.zero();
    private ScanCodeLayoutManager scanCodeLayoutManager;

    private BroadcastReceiverHelper receiverHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated by the system has no settlementFragment; it is its parent.
        if (settlementFragment == null && getParentFragment() instanceof SettlementFragment) {
            settlementFragment = (SettlementFragment) getParentFragment();
        }
        // The receiver lives as long as the fragment, not its view, so broadcasts can still arrive
        // after the view is destroyed.
        receiverHelper = BroadcastReceiverHelper.withContext(activity);
        receiverHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // Each action handled here must also appear in the array passed to register, or it
                // is never delivered.
                if ("action_cancel_order_success".equals(action)) {
                    //取消订单成功
                    OperationResultVO vo = (OperationResultVO) intent.getSerializableExtra("intent_cancel_order_response_vo");
                    settlementFragment.showOperationResult(vo);
                } else if ("action_pay_later".equals(action)) {
                    //稍后支付
                    payLater();
                }else if ("action_switch_pay_way".equals(action)) {
                    //切换支付方式
                    switchPayWay();
                }else if ("action_pay_result".equals(action)) {
                    //支付结果
                    boolean paySuccess = intent.getBooleanExtra("intent_pay_success", false);
                    // A missing extra defaults to false, so it is handled as a failed payment.
                    if (paySuccess) {
                        //支付成功
                        PayOrderResponseVO responseVO = (PayOrderResponseVO) intent.getSerializableExtra("intent_pay_order_response_vo");
                        settlementFragment.showPayResult(responseVO);
                    } else {
                        //支付失败
                        String errorMsg = intent.getStringExtra("intent_pay_error_msg");
                        settlementFragment.handlePayFailure(true, errorMsg);
                    }
                }
            }
        }).register(new String[]{
                "action_cancel_order_success",
                "action_pay_later",
                "action_switch_pay_way",
                "action_pay_result"
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when onCreate did not finish creating the helper.
        if (receiverHelper != null) {
            receiverHelper.unregister();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cashier_fragment_scan_qr_code_receivables;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the root view fill its parent in both directions.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initViews(view);
    }

    /**
     * settlementFragment is held only in a field, not in args. Every handler here dereferences it;
     * a recreated instance takes it from its parent fragment in onCreate.
     */
    public static ScanQRCodeReceivablesFragment newInstance(SettlementFragment settlementFragment, Bundle args) {
        ScanQRCodeReceivablesFragment scanFragment = new ScanQRCodeReceivablesFragment();
        scanFragment.setArguments(args);
        scanFragment.setSettlementFragment(settlementFragment);

        return scanFragment;
    }

    private void setSettlementFragment(SettlementFragment settlementFragment) {
        this.settlementFragment = settlementFragment;
    }

    /**
     * 支付操作时临时更新总的支付金额
     */
    public void updatePayAmount(BigDecimal payAmount) {
        // A null amount is ignored and the previous value is kept.
        if (payAmount == null) {
            return;
        }
        this.payAmount = payAmount;
        // When the amount layout is not showing, the new amount is only stored and is used by
        // later payment or query steps.
        if (multiTypeView != null && receivablesLayoutManager != null
                && receivablesLayoutManager.isShowing()) {
            // 支付操作时临时更新总的支付金额
            multiTypeView.showViewByData(this.payAmount);
        }
    }

    private void initViews(View view) {
        multiTypeView = (MultiTypeView) view.findViewById(R.id.mv_receivables);

        receivablesLayoutManager = new ScanCodeReceivablesLayoutManager(activity);
        // Types 2 and 3 both ask the settlement fragment to update the order amount with null
        // values; any other type finishes the order with payAgain false, which also clears points
        // and balance deductions.
        receivablesLayoutManager.setOnItemClickListener(new CashierLayoutManager.OnItemClickListener<BigDecimal>() {
            @Override
            public void onItemClick(BigDecimal payAmount, int itemType) {
                if (itemType == 2) {
                    settlementFragment.updateOrderAmount(null, null);
                } else if (itemType == 3) {
                    settlementFragment.updateOrderAmount(null, null);
                } else {
                    finishOrder(false);
                }
            }
        });
        // Keyed by BigDecimal.class, so showViewByData with the pay amount displays this layout.
        multiTypeView.addLayoutManager(BigDecimal.class, receivablesLayoutManager);

        scanCodeLayoutManager = new ScanCodeLayoutManager(activity);
        scanCodeLayoutManager.setOnItemClickListener(new CashierLayoutManager.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int itemType) {
                if (itemType == 2) {
                    switchPayWay();//切换支付方式
                } else if (itemType == 3) {
                    payLater();//稍后支付
                } else {
                    showCancelOrderDialog();
                }
            }
        });
        // 类型 1：扫码收钱布局
        multiTypeView.addLayoutManager(1, scanCodeLayoutManager);

        ReceivablesFailLayoutManager failLayoutManager = new ReceivablesFailLayoutManager(activity);
        failLayoutManager.setOnItemClickListener(new CashierLayoutManager.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String data, int itemType) {
                if (itemType == 1) {//取消订单
                    showCancelOrderDialog();
                } else {//重新查询支付结果
                    // Re-queries with the current payAmount and the settlement fragment's parent
                    // order number; once the info loads, the order is finished with payAgain true,
                    // so points and balance deductions are kept.
                    QueryOrderPayInfoHelper.create(activity).setListener(
                            new QueryOrderPayInfoHelper.OnQueryOrderPayInfoListener() {
                                @Override
                                public void onPayInfoLoaded(CommitOrderResponsePaymentInfoVO paymentInfoVO) {
                                    finishOrder(true);
                                }
                            }
                    ).queryPayInfo(payAmount, settlementFragment.getParentOrderNo2());
                }
            }
        });
        // Keyed by String.class, so showPayMessage routes any text to this failure layout.
        multiTypeView.addLayoutManager(String.class, failLayoutManager);

        // Must run after the three managers are registered, because it may show a layout and uses
        // scanCodeLayoutManager.
        loadArguments();
    }

    /**
     * 切换支付方式
     */
    private void switchPayWay() {
        // Asks the settlement fragment to settle again with the first flag set and disables going
        // back.
        settlementFragment.requestSettlement(true, false);
        settlementFragment.setBackEnabled(false);
    }

    /**
     * 稍后支付，关闭收钱单
     */
    private void payLater() {
        // Shows the pay-later tip, then finishes with payAgain true, so the deductions on the
        // confirm-order request are kept.
        showToast(getResources().getString(R.string.cashier_pay_later_tip));
        finishOrder(true);
    }

    @Override
    protected void showPayError(String errorMsg) {
        // Only acts while the scan layout is showing, and hands the error text to the settlement
        // fragment's commitOrderWithAmount.
        if (scanCodeLayoutManager != null && scanCodeLayoutManager.isShowing()) {
            settlementFragment.commitOrderWithAmount(null, null, errorMsg);
        }
    }

    /**
     * 加载参数
     */
    private void loadArguments() {
        if (getArguments() == null) {
            return;
        }
        // 支付金额
        Serializable serializable = getArguments().getSerializable("payAmount");
        // With againPay true, payment starts at once and pay-later is hidden; otherwise the amount
        // layout is shown first. Without a BigDecimal "payAmount" nothing is shown.
        if (serializable != null && serializable instanceof BigDecimal) {
            payAmount = (BigDecimal) serializable;
            if (getArguments().getBoolean("againPay", false)) {
                startPayment();
                scanCodeLayoutManager.setPayLaterHidden(true);
            } else {
                multiTypeView.showViewByData(payAmount);
            }
        }
    }

    private void showCancelOrderDialog() {
        // Confirming does not cancel directly; it asks the settlement fragment to check the order
        // payment.
        FreeDP.create(activity)
                .setType(5)
                .setMessage(activity.getResources().getString(R.string.cashier_cancel_order_tip))
                .setOnSureClickListener(new OnSureClickListener() {
                    @Override
                    public void onSureClick(View id) {
                        settlementFragment.checkOrderPayment();
                    }
                })
                .build()
                .show();
    }

    /**
     * 开始支付，根据是机具支付还是收钱单支付确定显示布局
     */
    public void startPayment() {
        // Returns early when called before the view has been built.
        if (multiTypeView == null) {
            return;
        }

        if (MachineUtil.supportMachinePay()) {
            //支持机具支付，则打开机具支付页面
            if (activity instanceof OrderGoodsListActivity) {
                OrderGoodsListActivity orderGoodsListActivity = (OrderGoodsListActivity) activity;
                BillingIntentUtil.startGatheringScanActivity(activity, orderGoodsListActivity.getLeftContentWidth(),
                        payAmount, settlementFragment.getCommitOrderResponse(),
                        settlementFragment.getSelectedReceivablesMode(),
                        settlementFragment.isReceivablesDataValid());
            }
            settlementFragment.refreshReceivables();
            //标识真实进行了机具支付
            settlementFragment.useMachinePay = true;

        } else {
            //如果不支持机具支付，则显示扫码收钱布局
            multiTypeView.showViewByType(1);
        }

        // Both branches then request settlement with both flags false and enable scanning.
        settlementFragment.requestSettlement(false, false);
        setScanEnabled(true);

    }


    public void showPayMessage(String text) {
        multiTypeView.showViewByData(text);
    }

    private void finishOrder(boolean payAgain) {
        // Does nothing unless the host is an OrderGoodsListActivity.
        if (activity instanceof OrderGoodsListActivity) {
            ((OrderGoodsListActivity) activity).showRightFragment(BillRightContainerFragment.class.getCanonicalName(), true);
            //不再支付时清除积分抵扣与储值抵扣
            if (!payAgain) {
                // Points and balance deductions are cleared before the order list is reset, and
                // only when no further payment follows.
                OrderGoodsListHelper.getConfirmOrderRequest().clearPointsAndBalance();
            }
            OrderGoodsListHelper.resetOrderList(payAgain);
        }
    }

}
