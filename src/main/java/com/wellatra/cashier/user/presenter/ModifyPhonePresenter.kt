/*
 * Sends a phone-number change to the model and reports the outcome to a ModifyPhoneView.
 * modifyPhone packs its seven arguments into a map keyed by field name, runs the model call on the
 * IO scheduler and handles the result on the Android main thread. Only a true result calls
 * onPhoneModified; a false result or an error just shows a message.
 */
package com.wellatra.cashier.user.presenter

import com.wellatra.base.mvp.AbsBasePresenter
import com.wellatra.base.mvp.MvpSubscriber
import com.wellatra.cashier.shift.vo.BoolResultVO
import com.wellatra.cashier.user.model.ModifyPhoneModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ModifyPhonePresenter : AbsBasePresenter<ModifyPhoneModel, ModifyPhoneView>() {

    /**
     * The model is assigned when the presenter is constructed, so modifyPhone can use it with no
     * separate setup call.
     */
    init {
        model = ModifyPhoneModel()
    }

    fun modifyPhone(newPhone: String?, countryCode: String?, verifyCode: String?, msgId: String?, oldPhone: String?, oldCountryCode: String?, password: String?) {
        // Null arguments stay in the map as null values under their keys rather than being left
        // out.
        val params = mutableMapOf<String, Any?>()
        params["newPhone"] = newPhone
        params["countryCode"] = countryCode
        params["verifyCode"] = verifyCode
        params["msgId"] = msgId
        params["oldPhone"] = oldPhone
        params["oldCountryCode"] = oldCountryCode
        params["password"] = password

        model.changePhone(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MvpSubscriber<BoolResultVO>(view) {

                override fun onRequestFinished() {
                }

                override fun onRequestError(t: Throwable) {
                    view.showMessage(t.message)
                }

                override fun onRequestSuccess(obj: BoolResultVO) {
                    // A request that succeeds can still carry result false, which is treated as a
                    // failure and shown as a fixed message.
                    if (obj.result) {
                        this@ModifyPhonePresenter.view.onPhoneModified()
                    } else {
                        view.showMessage("修改手机号失败")
                    }
                }
            }.toSubscriber())
    }

}
