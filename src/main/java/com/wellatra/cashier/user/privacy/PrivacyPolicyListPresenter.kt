/*
 * Loads the privacy policy list through the model on the IO scheduler and hands it to the view on
 * the main thread. On success it passes secretVerList, which may be null, to showPolicies. On
 * error it shows the throwable's message.
 */
package com.wellatra.cashier.user.privacy

import com.wellatra.base.mvp.MvpSubscriber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class PrivacyPolicyListPresenter : PrivacyPolicyListContract.Presenter() {

    init {
        // The model is created with the presenter, so loadPolicies needs no other setup.
        model = PrivacyPolicyListModel()
    }

    fun loadPolicies() {
        model.getPrivacyPolicyList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MvpSubscriber<PrivacyPolicyListRes>(view, true) {

                override fun onRequestFinished() {}

                override fun onRequestError(t: Throwable) {
                    view.showMessage(t.message)
                }

                override fun onRequestSuccess(r: PrivacyPolicyListRes) {
                    this@PrivacyPolicyListPresenter.view.showPolicies(r.secretVerList)
                }
            }.toSubscriber())
    }
}
