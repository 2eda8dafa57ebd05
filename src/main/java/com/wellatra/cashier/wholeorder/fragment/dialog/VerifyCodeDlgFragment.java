/*
 * Gets store-manager authorization for whole-order discounts by SMS code. initPhoneTips reads the
 * power info from the arguments and takes the manager's phone and zone from the role-type-2 info.
 * The obtain-code button asks the presenter to send a code, and onCodeSent keeps the result.
 * Confirm submits its msgId, the typed code, phone, zone and the order keys. onVerifyResult then
 * either grants authorization and shows the discount page or reports failure, and the dialog
 * closes either way.
 */
package com.wellatra.cashier.wholeorder.fragment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseDialogFragment;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.wholeorder.contract.VerifyCodeDlgContract;
import com.wellatra.cashier.wholeorder.fragment.WholeOrderPreferentailFragment;
import com.wellatra.cashier.wholeorder.presenter.VerifyCodeDlgPresenter;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;
import com.wellatra.cashier.wholeorder.vo.WholeOrderPowerVO;
import com.wellatra.cashier.widget.SMSVerifyCodeTextView;
import com.wellatra.common.utils.StringUtils;

/**
 * 店长授权短信验证码弹窗
 */
@PresenterInject(VerifyCodeDlgPresenter.class)
public class VerifyCodeDlgFragment extends CashierBaseDialogFragment<VerifyCodeDlgPresenter> implements VerifyCodeDlgContract.View {

    public TextView sendPhoneTips;
    public SMSVerifyCodeTextView obtainCodeView;
    public EditText verifyCodeInput;
    public ImageView clearIcon;
    public TextView errorTips;
    public TextView cancelView;
    public TextView confirmView;

    public WholeOrderPowerVO   powerInfo;
    /**
     * Stays null until a code has been sent; confirm refuses to submit without it because its
     * msgId ties the check to that send.
     */
    public MobileVerifyCodeVO  verifyCodeVO;
    public String              phone;
    public String              zone;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_dialog_verify_code;
    }

    @Override
    public void initView(View view) {
        sendPhoneTips = view.findViewById(R.id.tv_send_phone_tips);
        obtainCodeView = view.findViewById(R.id.vctv_obtain_code);
        verifyCodeInput = view.findViewById(R.id.et_verify_code);
        clearIcon = view.findViewById(R.id.iv_clear);
        errorTips = view.findViewById(R.id.tv_error_tips);
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);
        // Back press and outside taps cannot close the dialog, so it ends through cancel, a
        // verification result or missing data.
        setCancelable(false);
        // Must run after the lookups above because it writes into sendPhoneTips and may dismiss
        // the dialog.
        initPhoneTips();
    }

    @Override
    public void addListener() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        obtainCodeView.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        verifyCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要实现
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 不需要实现
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Editing after a failed check undoes showErrorTips: the tip is hidden and cleared
                // and the normal text color comes back.
                if (errorTips.getVisibility() == View.VISIBLE) {
                    errorTips.setVisibility(View.GONE);
                    errorTips.setText(null);
                    verifyCodeInput.setTextColor(getResources().getColor(R.color.color_61616A));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // The input is trimmed, so a code made only of spaces counts as empty.
            String code = verifyCodeInput.getText().toString().trim();
            if (StringUtils.isEmpty(code)) {
                showToast(getString(R.string.cashier_whole_order_sms_empty_tips));
                return;
            }
            if (verifyCodeVO == null) {
                showToast(getString(R.string.cashier_whole_order_sms_please_send));
                return;
            }
            // 调校验短信验证码接口
            presenter.submitVerifyCode(verifyCodeVO.msgId, code, phone, zone,
                    OrderGoodsListHelper.ensureGoodsResponse().confirmOrderKey, OrderGoodsListHelper.ensureGoodsResponse().tradeTrackId);
        } else if (id == R.id.vctv_obtain_code) {
            // 调发送短信验证码接口
            presenter.requestMobileVerifyCode(phone, zone, 3);
        } else if (id == R.id.iv_clear) {
            verifyCodeInput.setText(null);
        }
    }

    @Override
    public void showErrorTips(CharSequence message) {
        errorTips.setVisibility(View.VISIBLE);
        errorTips.setText(message);
        verifyCodeInput.setTextColor(getResources().getColor(R.color.color_FF5050));
    }

    @Override
    public void onCodeSent(MobileVerifyCodeVO codeVO) {
        // Replaces any earlier send, so a later confirm always uses the newest msgId.
        verifyCodeVO = codeVO;
        showToast("已发送短信");
    }

    @Override
    public void onVerifyResult(BoolSuccessVO result) {
       // The dialog is dismissed whatever the result, so a failed code cannot be retried in this
       // dialog instance.
       if (result.isSuccess()) {
           showToast("已获取店长授权");
           grantAndProceed();
       } else {
           showToast("验证码验证失败，请重新获取");
       }
       dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the obtain-code view whenever the dialog goes away, whichever path closed it.
        obtainCodeView.destroy();
    }

    @Override
    public boolean includeProgressBar() {
        return false;
    }

    public final void initPhoneTips() {
        // Power info comes from the arguments under the same key used when opening the discount
        // page. If it is absent or null, the dialog reports a data error and closes with the
        // state-loss variant, because this runs during view setup.
        if (getArguments() != null && getArguments().containsKey("bundle.key.whole_order.power")) {
            powerInfo = (WholeOrderPowerVO) getArguments().getSerializable("bundle.key.whole_order.power");
        }
        if (powerInfo == null) {
            showToast(getString(R.string.cashier_data_error));
            dismissAllowingStateLoss();
            return;
        }
        // 获取店长手机号和区号，提示中隐藏手机号中间四位
        WholeOrderPowerVO.RoleInfoVO roleInfoVO = powerInfo.gainRoleInfoByRoleType(2);
        phone = roleInfoVO.phone;
        zone = roleInfoVO.zone;
        // Masks the first run of ten digits: in 12345678901 the match 1234567890 becomes
        // 123****890, which gives 123****8901.
        String maskedPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{3})", "$1****$2");
        sendPhoneTips.setText(getString(R.string.cashier_whole_order_send_sms_tips, maskedPhone));
    }

    public final void grantAndProceed() {
        // Records authorization on the order's merchant info before switching screens.
        OrderGoodsListHelper.ensureGoodsResponse().getMerchantInfo().authorizationStatus = 1;
        // 判断是否在整单优惠页面，不是，打开整单优惠页面
        if (activity.getRightFragment() instanceof WholeOrderPreferentailFragment) {
            WholeOrderPreferentailFragment fragment = (WholeOrderPreferentailFragment) activity.getRightFragment();
            // Already on the discount page: its state is refreshed instead of opening a second
            // copy.
            fragment.initPreferentialState();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle.key.whole_order.power", powerInfo);
            activity.openRightFragmentAndHideMask(WholeOrderPreferentailFragment.TAG, bundle, true);
        }
    }
}
