/*
 * Lets the signed-in user close their account after confirming it with an SMS code. initViews
 * binds the views, attaches the separate verify-code presenter and shows the user's country code
 * and phone. Tapping the obtain-code view asks that presenter for a code, and its reply is kept in
 * verifyCodeVO. Tapping log off needs both a typed code and that stored reply before the injected
 * presenter is called. A true result opens a dialog whose confirm action logs the user out.
 */
package com.wellatra.cashier.settings.fragment;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.settings.contract.AccountLogOffContract;
import com.wellatra.cashier.settings.presenter.AccountLogOffPresenter;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.user.contract.VerifyCodeContract;
import com.wellatra.cashier.user.presenter.VerifyCodePresenter;
import com.wellatra.cashier.user.utils.UserLogoutUtils;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.utils.CashierDialogUtil;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;
import com.wellatra.cashier.widget.SMSVerifyCodeTextView;
import com.wellatra.common.utils.SpannableStringBuilderUtils;
import com.wellatra.common.utils.StringUtils;

@PresenterInject(AccountLogOffPresenter.class)
public class AccountLogOffFragment extends CashierBaseFragment<AccountLogOffPresenter> implements AccountLogOffContract.View, VerifyCodeContract.View {

    /**
     * Second presenter beside the injected one; it handles only code requests, and this fragment
     * attaches itself to it in initAccountInfo.
     */
    public VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter();

    @Override
    public boolean shouldShowNaviBar() {
        return true;
    }

    @Override
    public void onNaviLeftClick(View v) {
        // Back goes to the account-security page by name, the page whose log-off row opens this
        // one.
        activity2.showRightFragmentWithoutMask(SettingsActivity.accountSecurityFragmentName);
    }

    public TextView tvMobileNum;
    public EditText etVerifyCode;
    public SMSVerifyCodeTextView obtainCodeView;
    public TextView logOffButton;

    /**
     * phone and countryCode are read once from the current user and reused for both the code
     * request and the log-off call.
     */
    public String phone;
    public String countryCode;
    /**
     * Stays null until a code reply arrives; log off is refused while it is null.
     */
    public MobileVerifyCodeVO verifyCodeVO;

    @Override
    public void initViews() {
        naviBarHelper.setTitle(R.string.cashier_account_log_off);
        tvMobileNum = (TextView) findViewById(R.id.tv_mobile_num);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        obtainCodeView = (SMSVerifyCodeTextView) findViewById(R.id.vctv_obtain_code);
        logOffButton = (TextView) findViewById(R.id.tv_log_off);
        initAccountInfo();
    }

    @Override
    public void initListeners() {
        obtainCodeView.setOnClickListener(this);
        logOffButton.setOnClickListener(this);
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables log off whenever the field holds any character, spaces included; the
                // trimmed check happens again on click.
                logOffButton.setEnabled(s.length() > 0);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_account_log_off;
    }

    public final void initAccountInfo() {
        // Attaching here, inside initViews, means the verify-code presenter has its view before
        // any click can reach it.
        verifyCodePresenter.attachView(this);
        countryCode = UserManager.getInstance().getUser().countryCode;
        phone = UserManager.getInstance().getUser().phone;
        // For country code 86 and phone 13800000000 the line reads "+86 13800000000".
        tvMobileNum.setText("+" + countryCode + " " + phone);
    }

    @Override
    public void showVerifyCode(MobileVerifyCodeVO mobileVerifyCodeVO) {
        // Keeps the latest reply, so a second request replaces the msgId that log off will send.
        verifyCodeVO = mobileVerifyCodeVO;
        showToast("已发送短信");
    }

    @Override
    public void onLogOffResult(BoolResultVO boolResultVO) {
        // A null or false result does nothing, leaving the page as it was.
        if (boolResultVO != null && boolResultVO.result) {
            showLogOffSuccessDialog();
        }
    }

    public final void showLogOffSuccessDialog() {
        String clientTel = getString(R.string.cashier_accout_security_log_off_succ_dlg_msg);
        int clientTelRelative = activity.getResources().getColor(R.color.color_0d0d0d);
        // The literal passed here is highlighted in the message text with the given colour.
        SpannableStringBuilder dialogContentSpanSb = SpannableStringBuilderUtils.highlightText(clientTel, "12345678", clientTelRelative, null);
        CashierDialogUtil.showTextDialogSimple(activity, getString(R.string.cashier_accout_security_log_off_succ_dlg_title),
                dialogContentSpanSb, "我知道了", null, new CashierDialogUtil.OnDialogSureClickListener() {
                    @Override
                    public void onSure() {
                        // Logout runs only after the user confirms the dialog, so the success
                        // message is seen first.
                        UserLogoutUtils.logout(activity2, false);
                    }
                }, 380);
    }

    @Override
    public void onViewClick(View v) {
        if (R.id.vctv_obtain_code == v.getId()) {
            // The final argument is passed unchanged to the verify-code presenter.
            verifyCodePresenter.requestVerifyCode(phone, countryCode, 4);
        }else if(v.getId() == R.id.tv_log_off){
            String verifyCode = etVerifyCode.getText().toString().trim();
            // The code is trimmed first, so input made only of spaces counts as empty.
            if (StringUtils.isEmpty(verifyCode)) {
                showToast(getString(R.string.cashier_whole_order_sms_empty_tips));
                return;
            }
            if (verifyCodeVO == null) {
                showToast(getString(R.string.cashier_whole_order_sms_please_send));
                return;
            }
            // The msgId ties the typed code to the SMS request that produced it.
            presenter.logOff(verifyCodeVO.msgId, verifyCode, phone, countryCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the code view after the base teardown.
        obtainCodeView.destroy();
    }
}
