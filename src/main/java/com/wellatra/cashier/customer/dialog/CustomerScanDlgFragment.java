/*
 * Shows a customer QR code for scanning in a dialog that cannot be cancelled by back or an outside
 * touch, and once a scan comes back it looks the customer up and closes. initView asks the
 * presenter for the codes. showCustomerScan stores them in scanVo, shows the first image and
 * registers a listener for command 4003 on the shared MsgNoticeManager. The first display, each
 * switch and the close are broadcast through BroadcastReceiverHelper with the current qrCodeUrl,
 * which loadQrImage keeps up to date.
 */
package com.wellatra.cashier.customer.dialog;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.msg.MsgNoticeManager;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseDialogFragment;
import com.wellatra.cashier.customer.contract.CustomerScanContract;
import com.wellatra.cashier.customer.fragment.CustomerFragment;
import com.wellatra.cashier.customer.presenter.CustomerScanPresenter;
import com.wellatra.cashier.customer.vo.CustomerScanCmdMsgVO;
import com.wellatra.cashier.customer.vo.CustomerScanVO;
import com.wellatra.cashier.databinding.CashierFragmentDialogCusCustomerScanBinding;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.network.ImageLoaderProxy;

/**
 * 会员扫码查询
 *
 */
@PresenterInject(CustomerScanPresenter.class)
public class CustomerScanDlgFragment extends CashierBaseDialogFragment<CustomerScanPresenter> implements CustomerScanContract.View {

    private static final String TAG = CustomerScanDlgFragment.class.getSimpleName();

    private CashierFragmentDialogCusCustomerScanBinding binding;

    /**
     * Codes from showCustomerScan. The switch button and handleScanResult read them, and the 4003
     * listener is registered only after this is set.
     */
    private CustomerScanVO scanVo;

    private String qrCodeUrl;

    /**
     * 消息数据
     */
    private MsgNoticeManager.CommandConsumer commandConsumer = new MsgNoticeManager.CommandConsumer() {

        @Override
        public boolean consumeCommand(String s, String s1) {
            // Takes only command 4003 and reports it handled even when handleScanResult returns
            // early.
            if ("4003".equals(s)) {
                handleScanResult(s1);
                return true;
            }

            return false;
        }
    };

    public static void showDialog(BaseActivity activity) {
        if (null != activity && !activity.isFinishing()) {
            CustomerScanDlgFragment dialogFragment = new CustomerScanDlgFragment();
            dialogFragment.show(activity.getSupportFragmentManager(), null);
        }
    }

    @Override
    public View getLayoutResIdView() {
        binding = CashierFragmentDialogCusCustomerScanBinding.inflate(activity.getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(View rootView) {
        setCancelable(false);
        presenter.loadScan();
    }

    @Override
    public void showCustomerScan(CustomerScanVO customerScanVO) {
        // 对话框已关闭，直接返回
        if (null == binding) {
            // A result that arrives after onDestroyView cleared the binding is dropped.
            return;
        }

        // No data or no QR code closes the dialog at once with a toast. The dismiss broadcast then
        // carries whatever qrCodeUrl holds, which is null if no image was loaded yet.
        if (null == customerScanVO || customerScanVO.isEmptyQRCode()) {
            closeScan();
            showToast("暂无可用二维码扫描");
        } else {
            this.scanVo = customerScanVO;
            // 是否显示切换二维码按钮
            binding.tvSwitchQrcode.setVisibility(customerScanVO.isHasTwoQRCode() ? View.VISIBLE : View.GONE);
            // With both codes the applet code is shown first and the button offers the switch.
            // With one code the applet URL is used when it is non-empty, otherwise the public
            // account URL.
            if (customerScanVO.isHasTwoQRCode()) {
                loadQrImage(customerScanVO.getAppletUrl());
                binding.tvSwitchQrcode.setText(getString(R.string.cashier_billing_settlement_switch_to_pub));
            } else {
                loadQrImage(StringUtils.isNotEmpty(customerScanVO.getAppletUrl()) ? customerScanVO.getAppletUrl() : customerScanVO.getPublicAccountUrl());
            }
            sendAction("action_cus_customer_sacn_and_query");

            // 监听扫码消息
            MsgNoticeManager.getInstance().clearCommandConsumers();
            // Clearing first removes every consumer on the shared manager, including any left by
            // another dialog, so only this listener receives 4003.
            MsgNoticeManager.getInstance().addCommandConsumer(commandConsumer);
        }
    }

    private void closeScan() {
        // The dismiss broadcast goes out before cancel, still carrying the URL of the last image
        // shown.
        sendAction("action_cus_customer_sacn_and_query.dismiss");
        cancel();
    }

    @Override
    public void addListener() {
        binding.tvCancel.setOnClickListener(this);
        binding.tvSwitchQrcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_switch_qrcode == v.getId() && null != scanVo) {
            // A channel type of 1 switches to the public account code and any other value to the
            // applet code; the button text then names the other choice.
            if (1 == scanVo.qrCodeChannelType) {
                loadQrImage(scanVo.getPublicAccountUrl());
                binding.tvSwitchQrcode.setText(getString(R.string.cashier_billing_settlement_switch_to_mini));
            } else {
                loadQrImage(scanVo.getAppletUrl());
                binding.tvSwitchQrcode.setText(getString(R.string.cashier_billing_settlement_switch_to_pub));
            }
            sendAction("action_cus_customer_sacn_and_query.update");
        } else if (R.id.tv_cancel == v.getId()) {
            closeScan();
        }
    }

    /**
     * 加载二维码图片
     *
     * @param qrcodeUrl 二维码链接地址
     */
    private void loadQrImage(String qrcodeUrl) {
        // Stored before loading so that the broadcasts sent afterwards report the image now on
        // screen.
        qrCodeUrl = qrcodeUrl;
        ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(activity);
        builder.setPlaceholder(R.drawable.cashier_ic_settle_aut_loading_gray);
        builder.setUrl(qrcodeUrl);
        builder.into(binding.ivQrCode);
    }

    /**
     * @param jsonString from MsgNotice command
     */
    private void handleScanResult(String jsonString) {
        if (StringUtils.isEmpty(jsonString)) {
            LogUtils.log(TAG, "message is empty from MsgNotice!");
            return;
        }

        Gson gson = new Gson();
        CustomerScanCmdMsgVO cmdMsgVO = gson.fromJson(jsonString, CustomerScanCmdMsgVO.class);
        // scanVo is non-null here because this listener was registered only after it was set. The
        // payload's customer id is resolved against the scan's uniqCode, and a value that
        // validOrNull rejects ends the handling with only a log line.
        Long customerWid = cmdMsgVO.getRealWid(scanVo.uniqCode);
        if (ObjectUtils.validOrNull(customerWid) == null) {
            LogUtils.log(TAG, "customerWid is null");
            return;
        }

        CustomerFragment.queryCustomerByWid(activity, customerWid, null);

        // 查询会员后，关闭二维码扫描对话框
        closeScan();
    }

    private void sendAction(String action) {
        Intent intent = new Intent(action);
        // Every action carries the current qrCodeUrl under the same extra key.
        intent.putExtra("intent.key.action_cus_customer_sacn_qrcode_url", qrCodeUrl);
        BroadcastReceiverHelper.sendLocalBroadcast(mBaseActivity, intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that late presenter results are dropped by the check in showCustomerScan.
        binding = null;
    }

}
