/*
 * Loads an order's packages for the view. The model is created in init. loadPackageInfo sends
 * orderNo as the only request parameter, runs the call on the io scheduler and delivers results on
 * the Android main thread. Success goes to showPackages and failure to showMessage.
 */
package com.wellatra.cashier.verify.presenter

import com.wellatra.base.mvp.MvpSubscriber
import com.wellatra.cashier.verify.contract.VerifyRecordsRightPackagesContract
import com.wellatra.cashier.verify.model.VerifyRecordsRightPackagesModel
import com.wellatra.cashier.verify.vo.WriteOffOrderPkgsVO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class VerifyRecordsRightPackagesPresenter : VerifyRecordsRightPackagesContract.Presenter() {
    init {
        model = VerifyRecordsRightPackagesModel()
    }
    override fun loadPackageInfo(orderNo: String?) {
        // A null orderNo is still put into the map, because its values are nullable.
        model.loadPackages(mutableMapOf("orderNo" to orderNo))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MvpSubscriber<WriteOffOrderPkgsVO>(view) {
                override fun onRequestError(t: Throwable) {
                    view.showMessage(t.message)
                }

                override fun onRequestSuccess(vo: WriteOffOrderPkgsVO?) {
                    view.showPackages(vo)
                }

                override fun onRequestFinished() {
                }

            }.setShowLoading(true).toSubscriber())
    }

}
