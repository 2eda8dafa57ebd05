/*
 * Runs the second step of a phone-number change. The user types a new number, picks a country
 * zone, requests an SMS code and then submits that code. Asking for a code takes two presenter
 * calls on VerifyCodeEncryptPresenter. verifyCheckKey is sent with the number and zone. The
 * showCheckCodeKey callback then signs them and calls changePhone, and showMobileVerifyCode keeps
 * the returned msgId. Submitting needs that msgId and the typed code, and a true showCheckResult
 * opens step 3 with four values in a Bundle. The zone list loaded at start feeds both the picker
 * and every zone string sent.
 */
package com.wellatra.cashier.user.modify

import android.content.Context
import android.os.Bundle
import android.view.View

import com.wellatra.base.mvp.AbsBaseModel
import com.wellatra.base.mvp.AbsBasePresenter
import com.wellatra.base.mvp.IBaseView
import com.wellatra.base.utils.SoftInputUtils
import com.wellatra.cashier.R
import com.wellatra.cashier.base.CashierBaseFragment
import com.wellatra.cashier.common.OnPopupItemClickLister
import com.wellatra.cashier.settings.activity.SettingsActivity
import com.wellatra.cashier.shift.vo.BoolResultVO
import com.wellatra.cashier.user.contract.PhoneZoneContract
import com.wellatra.cashier.user.contract.VerifyCodeEncryptContract
import com.wellatra.cashier.user.presenter.PhoneZonePresenter
import com.wellatra.cashier.user.presenter.VerifyCodeEncryptPresenter
import com.wellatra.cashier.user.utils.EncryptUtils
import com.wellatra.cashier.user.vo.CheckCodeKeyVO
import com.wellatra.cashier.user.vo.PhoneZoneInfoVO
import com.wellatra.cashier.user.vo.WellatraCashier
import com.wellatra.cashier.user.vo.user.UserManager
import com.wellatra.cashier.utils.UserPopuWindowUtil
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO
import com.wellatra.common.utils.ToastUtils
import android.widget.EditText
import android.widget.TextView
import com.wellatra.cashier.widget.SMSVerifyCodeTextView

class ModifyMobileStep2Fragment : CashierBaseFragment<AbsBasePresenter<AbsBaseModel, IBaseView>>(), PhoneZoneContract.View ,VerifyCodeEncryptContract.View{

    private val verifyCodePresenter = VerifyCodeEncryptPresenter()
    private val phoneZonePresenter = PhoneZonePresenter()

    /**
     * Each getter looks the view up again through requireView(), so using one before the view
     * exists or after it is destroyed throws IllegalStateException.
     */
    private val etUsername get() = requireView().findViewById<View>(R.id.etUsername) as EditText
    private val etVerifyCode get() = requireView().findViewById<View>(R.id.etVerifyCode) as EditText
    private val rlSelectPhoneArea get() = requireView().findViewById<View>(R.id.rlSelectPhoneArea) as View
    private val vctvObtainCode get() = requireView().findViewById<View>(R.id.vctvObtainCode) as SMSVerifyCodeTextView
    private val btn_next get() = requireView().findViewById<View>(R.id.btn_next) as TextView
    private val tvPhoneNumberType get() = requireView().findViewById<View>(R.id.tvPhoneNumberType) as TextView

    private fun getPhoneNumber(): String? {
        return etUsername.text?.toString()
    }

    private fun getVerifyCode(): String? {
        return etVerifyCode.text?.toString()
    }


    /**
     * Both presenters are attached before loadPhoneZones is called. Until zones arrive,
     * phoneZoneList is empty and getSelectedZone falls back to "0086".
     */
    override fun initViews() {
        naviBarHelper.setTitle("修改手机号")
        rlSelectPhoneArea.setOnClickListener { zoneView->
            showZonePicker(zoneView)
        }
        // With manual start, a tap does not run the countdown by itself. showMobileVerifyCode
        // starts it whether or not a msgId came back.
        vctvObtainCode.setStartTimerManual(true)
        vctvObtainCode.setOnClickListener {
            requestCheckCodeKey()
        }
        btn_next.setOnClickListener {
            submitNewPhone()
        }
        phoneZonePresenter.attachView(this)
        verifyCodePresenter.attachView(this)
        phoneZonePresenter.loadPhoneZones()
    }

    override fun getLayoutResId(): Int {
        return R.layout.cashier_user_modify_mobile_step_2
    }

    override fun showMobileVerifyCode(vo: MobileVerifyCodeVO?) {
        vctvObtainCode.startInterval()
        val msgId = vo?.msgId
        // A missing or empty msgId only shows a toast, so any msgId kept from an earlier send
        // stays in place.
        if (msgId.isNullOrEmpty()) {
            showToast("验证码发送失败")
        }
        else {
            showToast("验证码已发送")
            this.msgId = vo!!.msgId
        }
    }

    override fun showCheckCodeKey(vo: CheckCodeKeyVO?) {
        val phoneStr = getPhoneNumber()
        val phoneType = getSelectedZone()
        // The signature covers the number followed by the zone (e.g. "5551234" + "0086" gives
        // "55512340086"), keyed with the returned code key and the app AES key. changePhone also
        // gets type 2 and the account's current phone and zone read in onCreate.
        val encryptSign = EncryptUtils.encryptSign(phoneStr + phoneType,vo?.getCodeKey(),WellatraCashier.aesKey())
        verifyCodePresenter.changePhone(phoneStr,phoneType,encryptSign,2,accountId,zoneCode)
    }

    override fun showCheckResult(vo: BoolResultVO) {
        // Number, zone and code are read from the fields again at this point, so edits made after
        // the code was sent reach step 3. The Bundle keys must match the ones
        // ModifyMobileStep3Fragment reads in onCreate.
        if (vo.result) {
            val data = Bundle()
            data.putString("newPhone", getPhoneNumber())
            data.putString("countryCode", getSelectedZone())
            data.putString("msgId", msgId)
            data.putString("verifyCode", getVerifyCode())
            openRightFragment(SettingsActivity.modifyMobileStep3FragmentName, data, true)
        } else {
            showToast("验证码校验失败")
        }
    }

    private fun requestCheckCodeKey() {
        val phoneStr = getPhoneNumber()
        // An empty number stops here with a toast. Otherwise the key request carries the number
        // with the zone appended, the same string showCheckCodeKey signs.
        if (phoneStr.isNullOrEmpty()) {
            showToast(R.string.cashier_user_check_username_hint)
            return
        }
        val phoneEncode = phoneStr+getSelectedZone()
        verifyCodePresenter.verifyCheckKey(phoneEncode)
    }

    /**
     * Position in phoneZoneList, kept across reloads. An index outside the list blanks the label
     * and makes the zone fall back to "0086".
     */
    private var selectedZoneIndex = 0
    private val phoneZoneList = mutableListOf<PhoneZoneInfoVO>()

    override fun showPhoneZones(list: MutableList<PhoneZoneInfoVO>?) {
        // A null list keeps the previous zones. A new list replaces them completely without
        // resetting selectedZoneIndex.
        if (list == null) return
        phoneZoneList.clear()
        phoneZoneList.addAll(list)

        tvPhoneNumberType.text = phoneZoneList.getOrNull(selectedZoneIndex)?.viewName
    }

    private fun getSelectedZone(): String {
        // Example: before the zones load, getOrNull(0) on the empty list is null, so "0086" is
        // sent.
        return phoneZoneList.getOrNull(selectedZoneIndex)?.zone ?: "0086"
    }

    private var msgId : String? = null

    private fun submitNewPhone(){
        val phoneStr = getPhoneNumber()
        if (phoneStr.isNullOrEmpty()) {
            showToast(R.string.cashier_user_check_username_hint)
            return
        }
        // Copied to a local so the null check smart-casts. It is non-empty only after a send whose
        // answer carried a msgId.
        val msgId = msgId
        if (msgId.isNullOrEmpty()) {
            showToast(R.string.cashier_whole_order_sms_please_send)
            return
        }
        val verifyCode = getVerifyCode()
        if (verifyCode.isNullOrEmpty()) {
            ToastUtils.show(requireContext(), R.string.cashier_whole_order_sms_tips)
            return
        }
        val phoneType = getSelectedZone()
        // Checks are ordered number, then msgId, then code, and only the first failure is toasted.
        // Type 2 matches the one passed to changePhone.
        verifyCodePresenter.verifyMessageCode(msgId,verifyCode,phoneStr,phoneType,2)
    }

    private fun showZonePicker(view: View) {
        // The keyboard is hidden before the popup shows. Picking a row stores its position, and
        // every later zone read uses it.
        SoftInputUtils.hideSoftInput(requireActivity())
        UserPopuWindowUtil.showAreaPopup(requireActivity(), view, phoneZoneList, object :
            OnPopupItemClickLister {
            override fun onItemClick(position: Int) {
                selectedZoneIndex = position
                tvPhoneNumberType.text = phoneZoneList.getOrNull(selectedZoneIndex)?.viewName
            }
        })
    }

    private var accountId: String? = null
    private var zoneCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The account's current phone and zone (or "0086" when no country code is stored) are sent
        // to changePhone beside the new number.
        accountId = UserManager.getInstance().phone
        zoneCode =  UserManager.getInstance().countryCode ?: "0086"
    }

    override fun onNaviLeftClick(view: View?) {
        removeFragment(SettingsActivity.modifyMobileStep2FragmentName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Null once the view is destroyed, so MvpSubscriber drops the answers that come after it.
    override fun getContext2(): Context? = if (view == null) null else super.getContext2()
}
