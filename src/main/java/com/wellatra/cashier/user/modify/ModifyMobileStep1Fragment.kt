/*
 * First step of changing the user's phone number: it proves that the user holds the current number
 * by means of an SMS code. The number and area code are loaded from UserManager in onCreate.
 * Tapping the code button asks the presenter for a check key. showCheckCodeKey signs the number
 * with that key and submits it, and showMobileVerifyCode starts the countdown and keeps msgId.
 * Next sends msgId and the typed code; showCheckResult opens step two on success. The presenter's
 * replies drive each step, so the callbacks run in the order those replies arrive.
 */
package com.wellatra.cashier.user.modify

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.wellatra.base.mvp.AbsBaseModel
import com.wellatra.base.mvp.AbsBasePresenter
import com.wellatra.base.mvp.IBaseView
import com.wellatra.cashier.R
import com.wellatra.cashier.base.CashierBaseFragment
import com.wellatra.cashier.settings.activity.SettingsActivity
import com.wellatra.cashier.shift.vo.BoolResultVO
import com.wellatra.cashier.user.contract.VerifyCodeEncryptContract
import com.wellatra.cashier.user.presenter.VerifyCodeEncryptPresenter
import com.wellatra.cashier.user.utils.EncryptUtils
import com.wellatra.cashier.user.vo.CheckCodeKeyVO
import com.wellatra.cashier.user.vo.WellatraCashier
import com.wellatra.cashier.user.vo.user.UserManager
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO
import com.wellatra.cashier.widget.SMSVerifyCodeTextView
import com.wellatra.common.utils.StringUtils
import com.wellatra.common.utils.ToastUtils

/**
 * 修改手机号
 */
class ModifyMobileStep1Fragment(
) : CashierBaseFragment<AbsBasePresenter<AbsBaseModel, IBaseView>>(),
    VerifyCodeEncryptContract.View {
    /**
     * Null when UserManager has no phone, in which case requestVerifyCode does nothing.
     */
    private var mobile: String? = null
    /**
     * Falls back to "0086" when no country code is stored.
     */
    private var areaCode: String? = null
    /**
     * Set only after a send reply that carries a msgId; submitVerifyCode refuses to go on while it
     * is empty.
     */
    private var msgId: String? = null
    /**
     * Created with the fragment but attached only at the end of initViews.
     */
    private val verifyCodePresenter = VerifyCodeEncryptPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobile = UserManager.getInstance().phone
        areaCode = UserManager.getInstance().countryCode ?: "0086"
    }

    override fun initViews() {
        naviBarHelper.setTitle("修改手机号")
        val mobileView = requireView().findViewById<TextView>(R.id.mobile)
        mobileView.text = UserManager.getInstance().formatPhone(mobile, areaCode)

        val vctvObtainCode = requireView().findViewById<SMSVerifyCodeTextView>(R.id.vctvObtainCode)
        // The countdown does not start on tap; it starts in showMobileVerifyCode once the send
        // reply arrives.
        vctvObtainCode.setStartTimerManual(true)
        vctvObtainCode.setOnClickListener {
            requestVerifyCode()
        }

        requireView().findViewById<TextView>(R.id.btn_next).setOnClickListener {
            submitVerifyCode()
        }
        verifyCodePresenter.attachView(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.cashier_user_modify_mobile_step_1
    }

    override fun showCheckResult(vo: BoolResultVO) {
        if (vo.result) {
            openRightFragment(SettingsActivity.modifyMobileStep2FragmentName, null, true)
        } else {
            showToast("验证码校验失败")
        }
    }

    override fun showCheckCodeKey(vo: CheckCodeKeyVO?) {
        // When vo is null, a null codeKey is passed on unchanged.
        val encryptSign =
            EncryptUtils.encryptSign(getFullMobile(), vo?.codeKey, WellatraCashier.aesKey())
        // The same 6 is also passed to verifyMessageCode.
        verifyCodePresenter.submitCheckCode(mobile, areaCode, encryptSign, 6)
    }

    override fun showMobileVerifyCode(vo: MobileVerifyCodeVO?) {
        val vctvObtainCode = requireView().findViewById<SMSVerifyCodeTextView>(R.id.vctvObtainCode)
        // 第一个发送验证码的按钮需要手动调用计时吧
        vctvObtainCode.startInterval()
        // The countdown has already started even when sending failed, so the user must wait before
        // asking again.
        if (vo?.msgId.isNullOrEmpty()) {
            showToast("验证码发送失败")
        } else {
            showToast("验证码已发送")
            msgId = vo!!.msgId
        }
    }

    private fun requestVerifyCode() {
        if (mobile == null) {
            return
        }
        verifyCodePresenter.verifyCheckKey(getFullMobile())
    }

    private fun getFullMobile(): String {
        // Joins the number and then the area code, e.g. "1234" and "0086" give "12340086"; the
        // same string is used for the key request and the signature.
        return mobile + areaCode
    }

    private fun submitVerifyCode() {
        // A code must have been sent before it can be checked.
        if (StringUtils.isEmpty(msgId)) {
            showToast(com.wellatra.cashier.R.string.cashier_whole_order_sms_please_send)
            return
        }

        val etVerify = requireView().findViewById<EditText>(R.id.etVerifyCode)
        val verifyCode = etVerify.text.toString()
        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtils.show(
                requireContext(),
                com.wellatra.cashier.R.string.cashier_whole_order_sms_tips
            )
            return
        }
        // The result comes back through showCheckResult.
        verifyCodePresenter.verifyMessageCode(msgId, verifyCode, mobile, areaCode, 6)
    }

    override fun onNaviLeftClick(v: View?) {
        // Back removes this step by name.
        removeFragment(SettingsActivity.modifyMobileStep1FragmentName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Null once the view is destroyed, so MvpSubscriber drops the answers that come after it.
    override fun getContext2(): Context? = if (view == null) null else super.getContext2()
}
