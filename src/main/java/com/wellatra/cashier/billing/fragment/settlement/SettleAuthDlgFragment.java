/*
 * A non-cancelable dialog for the settlement auth step covering points and balance: it shows one
 * or two QR codes, then follows the outcome through command messages from MsgNoticeManager.
 * setupViewModel, run from initView, checks the serialized result in the arguments, fills a
 * SettleAuthViewModel, and makes this dialog's consumer the only one, which handles command "3" by
 * parsing JSON into a status. Each model change is sent out as a local broadcast carrying the
 * model, with a .dismiss action before closing. Outcomes reach the host through
 * OnAuthStatusListener.
 */
package com.wellatra.cashier.billing.fragment.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.wellatra.base.msg.MsgNoticeManager;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseDialogFragment;
import com.wellatra.cashier.billing.vm.SettleAuthViewModel;
import com.wellatra.cashier.billing.vo.SettleAuthCmdMsgVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseValidBizResultVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.databinding.CashierFragmentDialogSettleAuthBinding;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;

public class SettleAuthDlgFragment extends CashierBaseDialogFragment {
  public static final String TAG = SettleAuthDlgFragment.class.getSimpleName();

  public SettleAuthViewModel viewModel;
  public CashierFragmentDialogSettleAuthBinding binding;
  public OnAuthStatusListener authStatusListener;
  /**
   * Set by setupViewModel and read later by the switch button and by the expired-code message; it
   * stays null until setup gets past the arguments check.
   */
  public CommitOrderResponseValidBizResultVO.ValidBizInfoVO validBizInfo;

  public interface OnAuthStatusListener {
    void onAuthSuccess();

    void onAuthCancelled();

    void onAuthTimeout();
  }

  public MsgNoticeManager.CommandConsumer commandConsumer = new MsgNoticeManager.CommandConsumer() {
    @Override
    public boolean consumeCommand(String command, String message) {
      // Only command "3" is consumed; for any other command false is returned to report it as not
      // handled.
      if ("3".equals(command)) {
        handleNoticeMessage(message);
        return true;
      }
      return false;
    }
  };

  /**
   * The listener is held in a field, not in the Bundle, so it is set directly here.
   */
  public static SettleAuthDlgFragment newInstance(Bundle bundle, OnAuthStatusListener listener) {
    SettleAuthDlgFragment fragment = new SettleAuthDlgFragment();
    fragment.setArguments(bundle);
    fragment.setAuthStatusListener(listener);
    return fragment;
  }

  @Override
  public void addListener() {
    binding.setClickListener(this);
    binding.setClickHandler(new OnClickHandler());
  }

  /**
   * The dismiss broadcast goes out before the dialog closes; dismissAllowingStateLoss lets this
   * run even after the host has saved its state.
   */
  public final void dismissWithBroadcast() {
    broadcastAction("action_settle_auth_point_and_balance.dismiss");
    dismissAllowingStateLoss();
  }

  public final int getColorValue(int resId) {
    return mBaseActivity.getResources().getColor(resId);
  }

  public final void setupViewModel() {
    CommitOrderResponseValidBizResultVO validBizResultVO = null;
    // Each failed check below shows a data-error toast and closes the dialog without any
    // broadcast, leaving viewModel null.
    if (getArguments() != null && getArguments().containsKey("bundle.key.commit_order_resp_valid_biz_result")) {
      validBizResultVO = (CommitOrderResponseValidBizResultVO) getArguments().getSerializable("bundle.key.commit_order_resp_valid_biz_result");
    }
    if (validBizResultVO == null) {
      showToast(getString(R.string.cashier_data_error));
      dismissAllowingStateLoss();
      return;
    }
    validBizInfo = validBizResultVO.getValidBizInfo();
    if (validBizInfo == null) {
      showToast(getString(R.string.cashier_data_error));
      dismissAllowingStateLoss();
      return;
    }
    // At least one of balance and point must be present.
    if (validBizInfo.getBalance() == null && validBizInfo.getPoint() == null) {
      showToast(getString(R.string.cashier_data_error));
      dismissAllowingStateLoss();
      return;
    }
    String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
    String title = getString(R.string.cashier_billing_settlement_auth_title_all);
    // The title starts as the combined one and is replaced by the single one when only point or
    // only balance is present. For example, a null balance with point 20 gives the point title.
    if (validBizInfo.getBalance() == null) {
      title = getString(R.string.cashier_billing_settlement_auth_title_point);
    }
    if (validBizInfo.getPoint() == null) {
      title = getString(R.string.cashier_billing_settlement_auth_title_balance);
    }

    viewModel = new SettleAuthViewModel(title);
    // Absent values are stored as null, and the balance gets the currency sign in front, so 12.50
    // becomes the sign followed by 12.50.
    viewModel.setUsedPoint(validBizInfo.getPoint() != null ? validBizInfo.getPoint().toString() : null);
    viewModel.setUsedBalance(validBizInfo.getBalance() != null ? currencySign + validBizInfo.getBalance().toString() : null);

    if (validBizInfo.getQrCodeUrlList() != null) {
      // With two or more codes, the switch is offered and code 1 is shown first with the text for
      // switching to the other code. With a single code, that code is shown and no switch is
      // offered.
      boolean isShowSwitchBtn = validBizInfo.getQrCodeUrlList().size() > 1;
      viewModel.setIsShowSwitchable(isShowSwitchBtn);
      if (isShowSwitchBtn) {
        viewModel.setQrcodeUrl(validBizInfo.getQRCodeUrl(1));
        viewModel.setSwitchText(getString(R.string.cashier_billing_settlement_switch_to_pub));
      } else {
        viewModel.setQrcodeUrl(validBizInfo.getQrCodeUrlList().get(0).qrcodeUrl);
      }
    }

    viewModel.setProcessingTipsColor(getColorValue(R.color.color_8a8a8f));
    binding.setViewModel(viewModel);
    // Announces the dialog with its first model before it starts listening for commands.
    broadcastAction("action_settle_auth_point_and_balance");

    // Clearing first makes this dialog's consumer the only one registered.
    MsgNoticeManager.getInstance().clearCommandConsumers();
    MsgNoticeManager.getInstance().addCommandConsumer(commandConsumer);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.cashier_fragment_dialog_settle_auth;
  }

  @Override
  public View getLayoutResIdView() {
    // Inflates without a parent and keeps the binding, which addListener and setupViewModel then
    // use.
    binding = DataBindingUtil.inflate(mInflater, getLayoutResId(), null, false);
    return binding.getRoot();
  }

  public final void handleNoticeMessage(String message) {
    if (StringUtils.isEmpty(message)) {
      LogUtils.log(TAG, "message is empty from MsgNotice!");
      return;
    }
    // The message is JSON for SettleAuthCmdMsgVO. The status is stored and switching is turned off
    // before the switch, so every status disables the code switch.
    SettleAuthCmdMsgVO cmdMsgVO = new Gson().fromJson(message, SettleAuthCmdMsgVO.class);
    viewModel.setProcessingStatus(cmdMsgVO.status);
    viewModel.setIsSwitchable(false);
    switch (cmdMsgVO.status) {
      // Success colours the tip and notifies the listener, but the dialog stays open.
      case 1:
        viewModel.setProcessingTips(cmdMsgVO.message);
        viewModel.setProcessingTipsColor(getColorValue(R.color.color_2589ff));
        if (this.authStatusListener != null) {
          this.authStatusListener.onAuthSuccess();
        }
        break;
      // Status 3 marks the check as failed, in red, with the server message.
      case 3:
        viewModel.setProcessingMaskTips("验证失败");
        viewModel.setProcessingTips(cmdMsgVO.message);
        viewModel.setProcessingTipsColor(getColorValue(R.color.cashier_color_ff5050));
        break;
      case 2:
        // channel type 1 is the mini program code
        if (1 == validBizInfo.qrCodeChannelType) {
          viewModel.setProcessingMaskTips("小程序码已过期");
        } else {
          viewModel.setProcessingMaskTips("二维码已过期");
        }
        break;
      case 5:
        // Status 5 closes at once and returns before the final update broadcast; a blank message
        // falls back to the fixed text.
        showToast(StringUtils.isNotEmpty(cmdMsgVO.message) ? cmdMsgVO.message : "订单已失效，请重新购买");
        dismissWithBroadcast();
        return;
      case 4:
        // Status 4 shows the message, then after 1000 ms reports a timeout and closes, so the
        // update broadcast below goes out first.
        viewModel.setProcessingTips(cmdMsgVO.message);
        binding.getRoot().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (authStatusListener != null) {
              authStatusListener.onAuthTimeout();
            }
            dismissWithBroadcast();
          }
        }, 1000);
        break;
      default:
        break;
    }
    // Every status except 5 ends with an update broadcast of the changed model.
    broadcastAction("action_settle_auth_point_and_balance.update");
  }

  public void setAuthStatusListener(OnAuthStatusListener listener) {
    this.authStatusListener = listener;
  }

  @Override
  public void initView(View rootView) {
    // Not cancelable, so the dialog closes only through the cancel handler or status 4 or 5.
    setCancelable(false);
    setupViewModel();
  }

  public final void broadcastAction(String action) {
    Intent intent = new Intent(action);
    // The model itself is the extra, so receivers get its state at the time of sending.
    intent.putExtra("intent.key.settle_auth_view_model", viewModel);
    BroadcastReceiverHelper.sendLocalBroadcast(mBaseActivity, intent);
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if (R.id.tv_switch_qrcode == viewId) {
      // Channel type 1 swaps to code 0 and offers switching back; any other type shows code 1.
      if (1 == validBizInfo.qrCodeChannelType) {
        viewModel.setQrcodeUrl(validBizInfo.getQRCodeUrl(0));
        viewModel.setSwitchText(getString(R.string.cashier_billing_settlement_switch_to_mini));
      } else {
        viewModel.setQrcodeUrl(validBizInfo.getQRCodeUrl(1));
        viewModel.setSwitchText(getString(R.string.cashier_billing_settlement_switch_to_pub));
      }
      broadcastAction("action_settle_auth_point_and_balance.update");
    }
  }

  @Override
  public boolean includeProgressBar() {
    return false;
  }

  /**
   * Handlers for the data binding: cancel notifies the listener, then closes with a broadcast,
   * while scan start and stop only set the model's scanning flag.
   */
  public class OnClickHandler {
    public void onEmptyClick(View view) {
    }

    public void onCancelClicked(View view) {
      if (authStatusListener != null) {
        authStatusListener.onAuthCancelled();
      }
      dismissWithBroadcast();
    }

    public void onScanStarted(View view) {
      viewModel.setIsScaning(true);
    }

    public void onScanStopped(View view) {
      viewModel.setIsScaning(false);
    }
  }
}
