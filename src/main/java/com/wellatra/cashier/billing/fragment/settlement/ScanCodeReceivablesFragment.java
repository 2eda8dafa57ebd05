/*
 * Takes payment of a settlement amount by reading a customer's code. It switches one MultiTypeView
 * between three layouts: a guide chosen by ScanCodeReceivablesVO data, a scanning layout chosen by
 * view type 1, and a failure layout chosen by String data. The host supplies amount, order and
 * payment-mode data through OnScanCodeReceiptDispatcher and gets every user decision back through
 * it. Local broadcasts registered in onCreate and released in onDestroy carry cancel, pay-later,
 * switch-way and pay-result events into the same dispatcher calls. The only query the fragment
 * starts itself is a payment-info query after a failure.
 */
package com.wellatra.cashier.billing.fragment.settlement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierScanBaseFragment;
import com.wellatra.cashier.billing.common.CashierLayoutManager;
import com.wellatra.cashier.billing.common.MultiTypeView;
import com.wellatra.cashier.billing.common.order.QueryOrderPayInfoHelper;
import com.wellatra.cashier.billing.common.settlement.receivables.ScanCodeReceivablesFailLayManager;
import com.wellatra.cashier.billing.common.settlement.receivables.ScanCodeReceivablesGuideLayManager;
import com.wellatra.cashier.billing.common.settlement.receivables.ScanningCodeReceivablesLayManager;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.billing.vo.ScanCodeReceiptFailPadVO;
import com.wellatra.cashier.billing.vo.ScanCodeReceivablesVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseOrderInfoVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponsePaymentInfoVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;
import com.wellatra.cashier.notes.vo.order.OrderType;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.utils.MachineUtil;
import com.wellatra.cashier.vo.OperationResultVO;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;

public class ScanCodeReceivablesFragment extends CashierScanBaseFragment {
  public static final String TAG = ScanCodeReceivablesFragment.class.getCanonicalName();
  public ScanCodeReceivablesGuideLayManager guideLayManager;
  public ScanningCodeReceivablesLayManager scanningLayManager;
  public ScanCodeReceivablesFailLayManager failLayManager;
  public BroadcastReceiverHelper broadcastReceiverHelper;
  public OnScanCodeReceiptDispatcher dispatcher;
  public MultiTypeView multiTypeView;
  /**
   * Starts at zero and is replaced by showInitialAmount and updateAmount. It is the amount sent
   * with the payment-info query from the failure layout, while submitted scan codes pass null
   * amounts and leave the amount to the dispatcher.
   */
  public BigDecimal receivableAmount = BigDecimalUtils.zero();
  /**
   * When true, showInitialAmount skips the guide layout and goes straight to startScanning.
   */
  public boolean directScan;

  /**
   * Returns null instead of a fragment when the dispatcher is null, so callers must check the
   * result. Dispatcher and directScan are held only in fields, not in the arguments Bundle.
   */
  public static ScanCodeReceivablesFragment newInstance(OnScanCodeReceiptDispatcher dispatcher, boolean directScan) {
    if (dispatcher == null) {
      return null;
    }

    ScanCodeReceivablesFragment fragment = new ScanCodeReceivablesFragment();
    fragment.directScan = directScan;
    fragment.dispatcher = dispatcher;
    return fragment;
  }

  @Override
  public void onScanCodeResult(String barCode) {
    // Scans that arrive while the guide or failure layout is shown, or before initView has run,
    // are dropped.
    if (scanningLayManager == null || !scanningLayManager.isViewVisible()) {
      return;
    }

    // Amount and free amount are passed as null, leaving the dispatcher to supply them, and the
    // raw barcode goes as the auth code.
    dispatcher.submitScanCode(null, null, barCode);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.cashier_fragment_scan_qr_code_receivables;
  }

  /**
   * Registers the three layout managers on the MultiTypeView, then picks the first screen. It runs
   * from onViewCreated, and showFailure and startScanning rely on the managers it creates.
   */
  public final void initView(View itemView) {
    multiTypeView = itemView.findViewById(R.id.mv_receivables);

    guideLayManager = new ScanCodeReceivablesGuideLayManager(scanActivity);
    guideLayManager.setOnItemClickListener(new CashierLayoutManager.OnItemClickListener<ScanCodeReceivablesVO>() {

      @Override
      public void onItemClick(ScanCodeReceivablesVO data, int viewType) {
        // Guide view types 2 and 3 both confirm the amount with null amount and change; any other
        // type clears pay-later.
        if (viewType == 2) {
          dispatcher.onAmountConfirmed(null, null);
        } else if (viewType == 3) {
          dispatcher.onAmountConfirmed(null, null);
        } else {
          dispatcher.setPayLater(false);
        }
      }

    });
    multiTypeView.addLayoutManager(ScanCodeReceivablesVO.class, guideLayManager);

    scanningLayManager = new ScanningCodeReceivablesLayManager(scanActivity);
    scanningLayManager.setOnItemClickListener(new CashierLayoutManager.OnItemClickListener<Object>() {
      @Override
      public void onItemClick(Object data, int viewType) {
        // Type 2 switches pay way, type 3 defers payment with a toast, and any other type asks
        // before cancelling the order.
        if (viewType == 2) {
          dispatcher.switchPayWay();
        } else if (viewType == 3) {
          onPayLater();
        } else {
          ScanCodeReceivablesFragment.this.showCancelOrderDialog();
        }
      }
    });
    multiTypeView.addLayoutManager(1, scanningLayManager);

    failLayManager = new ScanCodeReceivablesFailLayManager(scanActivity);
    failLayManager.setOnItemClickListener(new CashierLayoutManager.OnItemClickListener<String>() {
      @Override
      public void onItemClick(String errorMsg, int viewType) {
        // Type 1 asks before cancelling; any other type retries by querying the order's payment
        // info for the current receivableAmount and payment mode.
        if (viewType == 1) {
          ScanCodeReceivablesFragment.this.showCancelOrderDialog();
        } else {
          QueryOrderPayInfoHelper helper = QueryOrderPayInfoHelper.create(scanActivity);
          helper.setListener(new QueryOrderPayInfoHelper.OnQueryOrderPayInfoListener() {
                               @Override
                               public void onPayInfoLoaded(CommitOrderResponsePaymentInfoVO paymentInfoVO) {
                                 // A response is rebuilt from the new payment info plus the
                                 // ecBizWid, parent order number and order type of the earlier
                                 // commit response, so getCommitOrderResponse must be non-null
                                 // here. It is committed before onQueryPaymentInfo is reported.
                                 CommitOrderResponseVO orderResponseVO = new CommitOrderResponseVO();
                                 orderResponseVO.setPaymentInfo(paymentInfoVO);
                                 orderResponseVO.ecBizWid = dispatcher.getCommitOrderResponse().ecBizWid;

                                 CommitOrderResponseOrderInfoVO orderInfoVO = new CommitOrderResponseOrderInfoVO();
                                 orderInfoVO.setParentOrderNo(dispatcher.getParentOrderNo());
                                 orderInfoVO.setOrderType(queryOrderType());
                                 orderResponseVO.setOrderInfo(orderInfoVO);

                                 dispatcher.commitOrder(orderResponseVO);
                                 dispatcher.onQueryPaymentInfo(paymentInfoVO);
                               }
                             }
          );

          helper.queryPayInfo(dispatcher.getParentOrderNo(), receivableAmount, fetchFinancePaymentMode());
        }
      }
    });
    multiTypeView.addLayoutManager(String.class, failLayManager);

    // Runs last so that every layout manager is registered before a layout is chosen.
    showInitialAmount();
  }

  public final void showCancelOrderDialog() {
    FreeDP.Builder builder = FreeDP.builder(scanActivity);
    builder.setDialogType(5);
    builder.setContent(scanActivity.getResources().getString(R.string.cashier_cancel_order_tip));

    // The order is cancelled only from the confirm button; nothing in this fragment reacts to the
    // dialog being closed another way.
    builder.setSureListener(new OnSureClickListener() {
      @Override
      public void onSureClick(View v) {
        dispatcher.onCancelOrder();
      }
    });

    FreeDP dialog = builder.build();
    dialog.show();
  }

  /**
   * Returns null when no receivables mode is set, and that null is then passed on to the
   * payment-info query.
   */
  public final String fetchFinancePaymentMode() {
    if (dispatcher.getReceivablesMode() == null) {
      return null;
    }

    return dispatcher.getReceivablesMode().getFinancePaymentMode();
  }

  /**
   * Throws if the dispatcher has no commit response or that response has no order info; the boxed
   * Integer itself may be null.
   */
  public final Integer queryOrderType() {
    return dispatcher.getCommitOrderResponse().getOrderInfo().getOrderType();
  }

  /**
   * Gives an empty string rather than null when no mode is set, for use as the guide and scanning
   * tip text.
   */
  public final String getPaymentMethodDesc() {
    if (dispatcher.getReceivablesMode() == null) {
      return "";
    }

    return dispatcher.getReceivablesMode().getPaymentMethodDes();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered in onCreate and released in onDestroy, so broadcasts are handled for the
    // fragment's whole life, not only while its view exists. The handlers only call the dispatcher
    // or show a toast.
    broadcastReceiverHelper = BroadcastReceiverHelper.withContext(scanActivity);
    broadcastReceiverHelper.setReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        handleBroadcastIntent(intent);
      }
    });
    broadcastReceiverHelper.register(new String[]{"action_cancel_order_success",
      "action_pay_later",
      "action_switch_pay_way",
      "action_pay_result"
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Guards the case where onCreate never assigned the helper.
    if (broadcastReceiverHelper != null) {
      broadcastReceiverHelper.unregister();
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Makes the root fill a LinearLayout parent, replacing whatever layout params the inflated
    // root had.
    view.setLayoutParams(new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    initView(view);
  }

  public final boolean isConsumeOrder() {
    // A null order type counts as not consume; otherwise the unboxed type is compared with the
    // CONSUME value.
    return queryOrderType() != null && OrderType.CONSUME.getValue() == queryOrderType();
  }

  public final void handleBroadcastIntent(Intent intent) {
    String action = intent.getAction();
    if ("action_cancel_order_success".equals(action)) {
      // The cancel result is passed on as received, which is null when the extra is absent.
      OperationResultVO result = (OperationResultVO) intent.getSerializableExtra("intent_cancel_order_response_vo");
      dispatcher.onCancelOrderSuccess(result);
    } else if ("action_pay_later".equals(action)) {
      onPayLater();
    } else if ("action_switch_pay_way".equals(action)) {
      dispatcher.switchPayWay();
    } else if ("action_pay_result".equals(action)) {
      // A missing success flag counts as failure.
      boolean success = intent.getBooleanExtra("intent_pay_success", false);
      if (success) {
        PayOrderResponseVO responseVO = (PayOrderResponseVO) intent.getSerializableExtra("intent_pay_order_response_vo");
        dispatcher.onPaySuccess(responseVO);
      } else {
        // On failure the error extra must be present, since its message and product code are read
        // directly. The failure is reported with the cancel-order button shown.
        ScanCodeReceiptFailPadVO errorMsgVO = (ScanCodeReceiptFailPadVO) intent.getSerializableExtra("intent_pay_error_msg_vo");
        dispatcher.onPayFailed(true, errorMsgVO.getErrMsg(), errorMsgVO.getProductCode());
      }
    }
  }

  /**
   * Shared by the scanning layout's type 3 button and the pay-later broadcast: it shows the tip,
   * then marks the dispatcher as pay-later.
   */
  public final void onPayLater() {
    showToast(getResources().getString(R.string.cashier_pay_later_tip));
    dispatcher.setPayLater(true);
  }

  public final void showInitialAmount() {
    // Without a pay amount nothing is shown and receivableAmount keeps its previous value.
    if (dispatcher.getPayAmount() == null) {
      return;
    }

    BigDecimal amount = dispatcher.getPayAmount();
    receivableAmount = amount;
    // With directScan set the guide is skipped. Otherwise the guide shows the amount with the
    // payment method text.
    if (directScan) {
      startScanning();
    } else {
      multiTypeView.showViewByData(new ScanCodeReceivablesVO(amount, getPaymentMethodDesc()));
    }
  }

  /**
   * The stored amount changes even when the guide is not on screen, so a later failure retry
   * queries the new amount. The guide is redrawn only while visible, using paymentInfo as its text
   * instead of getPaymentMethodDesc.
   */
  public void updateAmount(BigDecimal amount, String paymentInfo) {
    if (amount == null) {
      return;
    }

    receivableAmount = amount;

    if (multiTypeView == null || guideLayManager == null || !guideLayManager.isViewVisible()) {
      return;
    }

    multiTypeView.showViewByData(new ScanCodeReceivablesVO(amount, paymentInfo));
  }

  public void showPayLoading(boolean visible) {
    if (visible) {
      showLoading();
    } else {
      hideLoading();
    }
  }

  public void showFailure(String errorMsg) {
    // Passing a String selects the failure layout registered under String.class in initView.
    multiTypeView.showViewByData(errorMsg);
    // The cancel button is hidden for consume orders, as in the scanning view, which
    // hides cancel for them. The setter's argument means hidden.
    failLayManager.setCancelButtonVisible(isConsumeOrder());
  }

  /**
   * When MachineUtil reports the cashier channel, scanning is refused: the dispatcher is told the
   * device is unsupported and the scan callback is turned off.
   */
  public void startScanning() {
    if (multiTypeView == null) {
      return;
    }

    if (!MachineUtil.isCashierChannel()) {
      // The scanning layout is shown first, then its params are set and refreshed, so cancel
      // visibility, the switch option and the tip text are in place before the scan callback is
      // enabled.
      multiTypeView.showViewByType(1);

      ScanningCodeReceivablesLayManager.ViewParams viewParams = scanningLayManager.getViewParams();
      viewParams.setCancelHidden(isConsumeOrder());
      // canSwitchPayWay is true when scan is the only pay way, so there is nothing to switch to.
      viewParams.setChangeModeEnabled(!dispatcher.canSwitchPayWay());
      viewParams.setTipText(getPaymentMethodDesc());
      scanningLayManager.refreshViews();

      dispatcher.switchScanMode(false, false);

      // Enabled only after the scanning layout is visible, which matches the visibility check in
      // onScanCodeResult.
      updateScanCallback(true);
    } else {
      dispatcher.onDeviceUnsupported();
      updateScanCallback(false);
    }
  }

  /**
   * Getters the fragment reads on demand, plus a callback for each user or broadcast event.
   * getCommitOrderResponse must be non-null wherever order type or ecBizWid is read.
   */
  public interface OnScanCodeReceiptDispatcher {
    BigDecimal getPayAmount();

    CommitOrderResponseVO getCommitOrderResponse();

    ReceivablesModeVO getReceivablesMode();

    Long getParentOrderNo();

    void onCancelOrder();

    void onCancelOrderSuccess(OperationResultVO result);

    void commitOrder(CommitOrderResponseVO orderResponseVO);

    void onQueryPaymentInfo(CommitOrderResponsePaymentInfoVO payInfoVO);

    void onAmountConfirmed(BigDecimal amount, BigDecimal changeAmount);

    void submitScanCode(BigDecimal receivableAmount, BigDecimal freeAmount, String authCode);

    void onPaySuccess(PayOrderResponseVO responseVO);

    void onPayFailed(boolean showCancelOrderButton, String msg, Integer productCode);

    void setPayLater(boolean isPayLater);

    void switchScanMode(boolean showToast, boolean checkLocalScan);

    void switchPayWay();

    boolean canSwitchPayWay();

    void onDeviceUnsupported();
  }
}
