/*
 * Runs the cashier login screen, where the user logs in with phone number plus password or phone
 * number plus SMS code, chosen by a radio group. Each edit and each tap on the agreement
 * recomputes whether the login button is enabled. The login tap validates again, builds a
 * parameter map and hands it to the injected login presenter. Two extra presenters, attached in
 * initViews, load the phone zones and run the SMS step: a code key is fetched, signed with the
 * number and zone, and the resulting msgId must be present before a code login is sent. On success
 * the username is remembered, the user is saved and the store picker opens.
 */
package com.wellatra.cashier.user.activity;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.utils.SoftInputUtils;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.common.OnPopupItemClickLister;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.user.contract.LoginContract;
import com.wellatra.cashier.user.contract.PhoneZoneContract;
import com.wellatra.cashier.user.contract.VerifyCodeEncryptContract;
import com.wellatra.cashier.user.dialog.InformationSafetyDialog;
import com.wellatra.cashier.user.presenter.LoginPresenter;
import com.wellatra.cashier.user.presenter.PhoneZonePresenter;
import com.wellatra.cashier.user.presenter.VerifyCodeEncryptPresenter;
import com.wellatra.cashier.user.utils.EncryptUtils;
import com.wellatra.cashier.user.utils.UserIntentUtil;
import com.wellatra.cashier.user.vo.CheckCodeKeyVO;
import com.wellatra.cashier.user.vo.PhoneZoneInfoVO;
import com.wellatra.cashier.user.vo.WellatraCashier;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.cashier.utils.UserPopuWindowUtil;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;
import com.wellatra.cashier.widget.SMSVerifyCodeTextView;
import com.wellatra.common.utils.AESUtil;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.SharedPreferencesUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.ClearEditText;
import com.wellatra.routerannotation.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Router()
@PresenterInject(LoginPresenter.class)
public class LoginActivity extends CashierBaseActivity<LoginContract.Presenter> implements LoginContract.View, PhoneZoneContract.View, VerifyCodeEncryptContract.View {
    public LinearLayout loginContainer;
    public RadioGroup loginModeGroup;
    public TextView phoneZoneText;
    public ClearEditText usernameEdit;
    public RelativeLayout pwdArea;
    public ClearEditText pwdEdit;
    public RelativeLayout codeArea;
    public EditText verifyCodeEdit;
    public SMSVerifyCodeTextView obtainCodeView;
    public TextView loginButton;
    public CheckBox agreeCheckBox;
    public TextView privacyPolicyText;

    /**
     * True only while the SMS-code radio button is checked; it decides which field validateForm
     * demands, which request submitLogin builds and which field restoreSavedUsername focuses.
     */
    public boolean isCodeLogin;
    /**
     * Set only by showMobileVerifyCode when the server returns a non-empty id; a code login is
     * refused while it is empty, and it is not cleared when the mode changes.
     */
    public String msgId;

    /**
     * Stays null until showPhoneZones receives a non-empty list; until then getCountryCode falls
     * back to "0086" and the zone popup gets null.
     */
    public List<PhoneZoneInfoVO> phoneZones;
    public VerifyCodeEncryptPresenter verifyCodeEncryptPresenter = new VerifyCodeEncryptPresenter();
    public PhoneZonePresenter phoneZonePresenter = new PhoneZonePresenter();

    /**
     * Held in a field so the listener can unregister itself and be set to null once no scrolling
     * is needed.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public ViewTreeObserver viewTreeObserver;
    public int scrollOffset;

    /**
     * Index into phoneZones, written by the zone popup and read by getCountryCode and
     * showPhoneZones; 0 selects the first zone returned.
     */
    public int selectedZoneIndex = 0;

    /**
     * Scrolls scrollContainer on every global layout pass so that button stays above the soft
     * keyboard, and scrolls back to the top when the keyboard closes. Example: decor height 1080
     * and visible bottom 680 give a keyboard of 400; if the button's bottom is at 720 and nothing
     * is scrolled, 680 > 720 fails, so the view scrolls by 720 - 680 + dp10.
     */
    public final void adjustScrollForKeyboard(View scrollContainer, View button) {
        int dp10 = DisplayUtils.dp2px(this, 10);

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //keyboard height
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getHeight();
                // The keyboard height is the part of the decor view below the visible frame.
                int keyboardHeight = screenHeight - (r.bottom);

                // Differences of 100 px or less count as no keyboard.
                if (keyboardHeight > 100) {
                    int[] location = new int[2];
                    button.getLocationInWindow(location);
                    int viewY = location[1] + button.getHeight();
                    //未滚动且不遮挡按钮，不需要上移
                    if (scrollContainer.getScrollY() == 0 && r.bottom > viewY) {
                        // removeOnGlobalLayoutListener throws IllegalStateException on an observer
                        // that is no longer alive, hence the isAlive check.
                        if (null != layoutListener && viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                        layoutListener = null;
                    } else {
                        //需要上移的距离
                        scrollOffset = viewY - r.bottom + dp10;
                        // The offset is added to the current scroll; on the next pass the button
                        // sits dp10 above the visible bottom, so the recomputed offset is 0 and
                        // the position settles.
                        scrollContainer.scrollTo(0, scrollContainer.getScrollY() + scrollOffset);
                    }
                } else {
                    /**--------------------------------------------键盘未显示------------------------------*/
                    scrollContainer.scrollTo(0, 0);
                }

            }
        };

        // This is the same observer the listener removes itself from.
        viewTreeObserver = scrollContainer.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public int getLayoutResId2() {
        return R.layout.cashier_activity_user_login;
    }

    @Override
    public void initViews() {
        // The order matters: views are bound first, listeners next, so the username restored
        // afterwards already runs through the text watcher, and both presenters are attached
        // before the zone request goes out so its result can reach this view.
        loginContainer = (LinearLayout) findViewById(R.id.llLoginCon);
        loginModeGroup = (RadioGroup) findViewById(R.id.rgPwdOrCode);
        phoneZoneText = (TextView) findViewById(R.id.tvPhoneNumberType);
        usernameEdit = (ClearEditText) findViewById(R.id.etUsername);
        pwdArea = (RelativeLayout) findViewById(R.id.rlPwdArea);
        pwdEdit = (ClearEditText) findViewById(R.id.etPwd);
        codeArea = (RelativeLayout) findViewById(R.id.rlCodeArea);
        verifyCodeEdit = (EditText) findViewById(R.id.etVerifyCode);
        obtainCodeView = (SMSVerifyCodeTextView) findViewById(R.id.vctvObtainCode);
        loginButton = (TextView) findViewById(R.id.tvLogin);
        agreeCheckBox = (CheckBox) findViewById(R.id.cbAgree);
        privacyPolicyText = (TextView) findViewById(R.id.tvPrivacyPolicy);
        // The agreement text holds clickable spans, which respond to taps only with
        // LinkMovementMethod set.
        privacyPolicyText.setText(InformationSafetyDialog.buildAgreementText(this, R.string.cashier_login_privacy_policy_txt));
        privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());

        bindListeners();

        adjustScrollForKeyboard(loginContainer, loginButton);

        restoreSavedUsername();
        verifyCodeEncryptPresenter.attachView(this);
        phoneZonePresenter.attachView(this);

        //获取区号
        phoneZonePresenter.loadPhoneZones();
    }

    public final void bindListeners() {
        // A tap on the blank area of the form closes the keyboard.
        loginContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
            }
        });

        loginModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching mode swaps the visible input area and calls restoreSavedUsername again
                // to focus the field that mode needs.
                isCodeLogin = checkedId == R.id.rbCode;
                pwdArea.setVisibility(checkedId == R.id.rbPwd ? View.VISIBLE : View.GONE);
                codeArea.setVisibility(checkedId == R.id.rbCode ? View.VISIBLE : View.GONE);
                restoreSavedUsername();
            }
        });

        loginButton.setOnClickListener(this);
        // Here "selected" means disabled: the button starts selected, and validateForm sets it to
        // the opposite of the form's validity.
        loginButton.setSelected(true);

        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The "go" key on the password or code field takes the same path as tapping login;
                // false is returned in both branches.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    loginButton.performClick();
                    return false;
                }
                return false;
            }
        };
        pwdEdit.setOnEditorActionListener(editorActionListener);
        verifyCodeEdit.setOnEditorActionListener(editorActionListener);

        // Every change to username, password or code re-evaluates the button without toasts.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validateForm(false);
            }
        };

        usernameEdit.addTextChangedListener(textWatcher);
        pwdEdit.addTextChangedListener(textWatcher);
        verifyCodeEdit.addTextChangedListener(textWatcher);

        findViewById(R.id.ivPwdStatus).setOnClickListener(this);
        findViewById(R.id.rlSelectPhoneArea).setOnClickListener(this);
        findViewById(R.id.tvPrivacyRead).setOnClickListener(this);
        obtainCodeView.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
    }

    /**
     * Fills the username saved after the last successful login, but only into an empty field, so
     * typed text is never overwritten; focus then moves to the password or code field, or to the
     * username when nothing was saved.
     */
    public final void restoreSavedUsername() {
        String username = SharedPreferencesUtils.getString("sp_login_username");
        if (StringUtils.isNotEmpty(username)) {
            if (StringUtils.isEmpty(usernameEdit.getText().toString())) {
                usernameEdit.setText(username);
            }
            if (isCodeLogin) {
                verifyCodeEdit.requestFocus();
            } else {
                pwdEdit.requestFocus();
            }
        } else {
            usernameEdit.requestFocus();
        }
    }

    /**
     * Checks are taken in order: agreement, then username, then password or code for the current
     * mode, and only the first failure picks the message. Example: agreed, username filled,
     * password mode, empty password gives flag false and the password-not-empty message; not
     * agreed always gives the privacy tip. Toasts appear only when notify is true, and the return
     * value is read back from the button state, so it equals flag.
     */
    public final boolean validateForm(boolean notify) {
        boolean flag = agreeCheckBox.isChecked();
        int messageId = 0;
        if (flag) {
            if (StringUtils.isEmpty(usernameEdit.getText().toString())) {
                flag = false;
                messageId = R.string.cashier_user_check_username_hint;
            } else if (!isCodeLogin && StringUtils.isEmpty(pwdEdit.getText().toString())) {
                flag = false;
                messageId = R.string.cashier_user_check_password_not_empty;
            } else if (isCodeLogin && StringUtils.isEmpty(verifyCodeEdit.getText().toString())) {
                flag = false;
                messageId = R.string.cashier_whole_order_sms_tips;
            }
        } else {
            messageId = R.string.cashier_login_privacy_no_sel_tips;
        }

        if (notify && messageId != 0) {
            showToast(messageId);
        }

        loginButton.setSelected(!flag);

        return !loginButton.isSelected();
    }

    public final void sendVerifyCode() {
        // The country code is appended after the number, e.g. "13800000000" + "0086", the same
        // order showCheckCodeKey signs.
        String phone = usernameEdit.getText().toString() + getCountryCode();
        verifyCodeEncryptPresenter.verifyCheckKey(phone);
    }

    public final String getCountryCode() {
        // "0086" is used while no zones have loaded.
        return phoneZones == null || phoneZones.isEmpty() ? "0086" : phoneZones.get(selectedZoneIndex).getZone();
    }

    /**
     * The phone and country code go in separate fields. A code login needs the msgId from a sent
     * SMS, otherwise it stops with a toast; a password login sends the password AES-encrypted with
     * WellatraCashier.aesKey() rather than as typed.
     */
    public final void submitLogin() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", usernameEdit.getText().toString());
        params.put("countryCode", getCountryCode());
        if (isCodeLogin) {
            if (StringUtils.isEmpty(msgId)) {
                showToast(R.string.cashier_whole_order_sms_please_send);
                return;
            }
            params.put("msgId", msgId);
            params.put("verifyCode", verifyCodeEdit.getText().toString());
            presenter.loginAlt(params);
        } else {
            String pwd = AESUtil.encrypt(pwdEdit.getText().toString(), WellatraCashier.aesKey());
            params.put("password", pwd);
            presenter.login(params);
        }
    }

    @Override
    public void onBtnClick(View view) {
        // The base class handles the click first; the branches below then dispatch on the view id.
        super.onBtnClick(view);
        if (view.getId() == R.id.tvLogin) {
            // validateForm(true) shows the reason in a toast before the login stops.
            if (!validateForm(true)) {
                return;
            }
            submitLogin();
        } else if (view.getId() == R.id.rlSelectPhoneArea) {
            // 选择区域
            SoftInputUtils.hideSoftInput(this);
            UserPopuWindowUtil.showAreaPopup(this, view, phoneZones, new OnPopupItemClickLister() {
                @Override
                public void onItemClick(int position) {
                    // Only the index is stored; the country code is read from phoneZones each time
                    // it is needed.
                    selectedZoneIndex = position;
                    phoneZoneText.setText(phoneZones.get(position).getViewName());
                }
            });
        } else if (view.getId() == R.id.ivPwdStatus) {
            // The eye icon's selected state means the password is shown as plain text.
            view.setSelected(!view.isSelected());
            if (view.isSelected()) {
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Keeps the cursor at the end of the text after the display mode changes.
            if (pwdEdit.isFocused()) {
                pwdEdit.setSelection(pwdEdit.getText().toString().length());
            }
        } else if (R.id.tvPrivacyRead == view.getId()) {
            // The label flips the checkbox in code, and setChecked does not fire the checkbox's
            // click listener, so the form is revalidated here.
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
            validateForm(false);
        } else if (R.id.cbAgree == view.getId()) {
            validateForm(false);
        } else if (R.id.vctvObtainCode == view.getId()) {
            String mobileNum = usernameEdit.getText().toString();
            // A code can only be requested once a number has been entered.
            if (StringUtils.isEmpty(mobileNum)) {
                showToast(R.string.cashier_user_check_username_hint);
                return;
            }
            sendVerifyCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        obtainCodeView.destroy();
    }

    @Override
    public boolean needPresentation() {
        return false;
    }

    @Override
    public boolean includeTitleBar() {
        return false;
    }

    @Override
    public void showPhoneZones(List<PhoneZoneInfoVO> zones) {
        // A null or empty list is ignored, so any earlier zones and the chosen index stay in place.
        if (zones == null || zones.isEmpty()) {
            return;
        }

        this.phoneZones = zones;

        // The current selectedZoneIndex is kept, so a list arriving after a choice shows that same
        // position.
        phoneZoneText.setText(zones.get(selectedZoneIndex).getViewName());
    }

    @Override
    public void showMobileVerifyCode(MobileVerifyCodeVO vo) {
        // An empty msgId counts as a failed send and leaves any earlier msgId in place.
        if (StringUtils.isEmpty(vo.msgId)) {
            showToast("验证码发送失败");
        } else {
            showToast("验证码已发送");
            msgId = vo.msgId;
        }
    }

    @Override
    public void onLoginSuccess(UserVO vo) {
        handleLoginSuccess(vo);
    }

    @Override
    public void onLoginAltSuccess(UserVO vo) {
        handleLoginSuccess(vo);
    }

    @Override
    public void handleLoginSuccess(UserVO vo) {
        // The username is saved before the null check, so it is remembered even when no user
        // object comes back.
        SharedPreferencesUtils.putString("sp_login_username", usernameEdit.getText().toString().trim());
        if (null != vo) {
            // The user is set in memory, then persisted, and only then does the store picker open.
            UserManager.getInstance().setUser(vo);
            UserManager.getInstance().saveUser(this);
            UserIntentUtil.startStoreSelectActivity(this);
        }
    }

    @Override
    public void showCheckCodeKey(CheckCodeKeyVO vo) {
        String username = usernameEdit.getText().toString();
        String phoneZone = getCountryCode();
        String originKey = username + phoneZone;
        // The number plus zone is signed with the server-issued code key and the AES key, and that
        // signature goes with the code request.
        String codeKeySign = EncryptUtils.encryptSign(originKey, vo.getCodeKey(), WellatraCashier.aesKey());
        verifyCodeEncryptPresenter.submitCheckCode(username,phoneZone,codeKeySign,5);
    }

    @Override
    public void showCheckResult(BoolResultVO vo) {
    }
}
