/*
 * Finishes the phone change using the new number, zone, msgId and SMS code that step 2 puts in the
 * arguments Bundle. It asks for the account password and sends everything through
 * ModifyPhonePresenter. Arguments are read once in onCreate, and initViews shows the formatted new
 * number. When onPhoneModified is called, a dialog confirms the change. Its sure button saves the
 * new number as the stored login name and logs the user out.
 */
package com.wellatra.cashier.user.modify

import android.content.Context
import android.os.Bundle
import android.view.View

import com.wellatra.base.mvp.AbsBaseModel
import com.wellatra.base.mvp.AbsBasePresenter
import com.wellatra.base.mvp.IBaseView
import com.wellatra.base.widget.dialog.FreeDP
import com.wellatra.base.widget.dialog.base.OnSureCancelClickListener
import com.wellatra.cashier.R
import com.wellatra.cashier.base.CashierBaseFragment
import com.wellatra.cashier.settings.activity.SettingsActivity
import com.wellatra.cashier.user.presenter.ModifyPhonePresenter
import com.wellatra.cashier.user.presenter.ModifyPhoneView
import com.wellatra.cashier.user.utils.UserLogoutUtils
import com.wellatra.cashier.user.vo.WellatraCashier
import com.wellatra.cashier.user.vo.user.UserManager
import com.wellatra.common.utils.AESUtil
import com.wellatra.common.utils.SharedPreferencesUtils
import android.widget.EditText
import android.widget.TextView

class ModifyMobileStep3Fragment : CashierBaseFragment<AbsBasePresenter<AbsBaseModel, IBaseView>>(), ModifyPhoneView {

    /**
     * Filled from the arguments in onCreate. A key missing from the Bundle leaves its field null,
     * and that null is passed to modifyPhone as is.
     */
    private var newPhone: String? = null
    private var countryCode: String? = null
    private var verifyCode: String? = null
    private var msgId: String? = null
    private var accountId: String? = null
    private var zoneCode: String? = null
    /**
     * Built by UserManager.formatPhone from the new number and zone. It is used both for the label
     * and for the success dialog text.
     */
    private var displayPhone: String? = null
    private val modifyPhonePresenter = ModifyPhonePresenter()

    private val mobile get() = requireView().findViewById<View>(R.id.mobile) as TextView
    private val btn_next get() = requireView().findViewById<View>(R.id.btn_next) as TextView
    private val et_password get() = requireView().findViewById<View>(R.id.et_password) as EditText

    override fun onPhoneModified() {
        val resultStr = resources.getString(R.string.cashier_modify_phone_success_notice)
        // The resource string is a format pattern, and displayPhone is substituted into it.
        val dialogContent = String.format(resultStr, displayPhone)

        FreeDP.Builder(requireActivity())
            .setDialogType(5)
            .setContent(dialogContent)
            .setCancelText(null)
            .setSureText("确定")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setSureCancelListener(object : OnSureCancelClickListener {
                override fun onSureClick(v: View?) {
                    // The new number is stored under "sp_login_username" before logout runs.
                    SharedPreferencesUtils.putString("sp_login_username", newPhone)
                    UserLogoutUtils.logout(activity, false)
                }

                override fun onCancelClick(v: View?) {
                }
            })
            .build()
            .show()
    }

    override fun initViews() {
        naviBarHelper.setTitle("修改手机号")
        mobile.text = displayPhone
        btn_next.setOnClickListener {
            submitModifyPhone()
        }
        modifyPhonePresenter.attachView(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.cashier_user_modify_mobile_step_3
    }

    private fun submitModifyPhone() {
        // The password is sent only after AES encryption with WellatraCashier.aesKey(), never as
        // plain text.
        val password = et_password.text?.toString()
        if (password.isNullOrEmpty()) {
            showToast(R.string.cashier_user_check_password_not_empty)
            return
        }
        // Argument order: new number, new zone, SMS code, msgId, current account phone, current
        // zone, encrypted password.
        modifyPhonePresenter.modifyPhone(newPhone,countryCode,verifyCode,msgId,accountId,zoneCode,
            AESUtil.encrypt(password, WellatraCashier.aesKey()))
    }

    override fun onNaviLeftClick(view: View?) {
        removeFragment(SettingsActivity.modifyMobileStep3FragmentName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Current account phone and zone come from UserManager, with "0086" when no country code
        // is stored.
        accountId = UserManager.getInstance().phone
        zoneCode =  UserManager.getInstance().countryCode ?: "0086"
        newPhone = arguments?.getString("newPhone")
        countryCode = arguments?.getString("countryCode")
        verifyCode = arguments?.getString("verifyCode")
        msgId =  arguments?.getString("msgId")
        displayPhone = UserManager.getInstance().formatPhone(newPhone, countryCode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Null once the view is destroyed, so MvpSubscriber drops the answers that come after it.
    override fun getContext2(): Context? = if (view == null) null else super.getContext2()
}
