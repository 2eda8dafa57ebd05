/*
 * Declares the MVP pieces for loading a verify order's packages: the presenter takes an order
 * number, the model returns a Flowable of package data, and the view shows it.
 */
package com.wellatra.cashier.verify.contract

import com.wellatra.base.mvp.AbsBaseModel
import com.wellatra.base.mvp.AbsBasePresenter
import com.wellatra.base.mvp.IBaseView
import com.wellatra.cashier.verify.vo.WriteOffOrderPkgsVO
import io.reactivex.rxjava3.core.Flowable

class VerifyRecordsRightPackagesContract {
    abstract class Model : AbsBaseModel(){
        abstract fun loadPackages(param: Map<String,Any?>?): Flowable<WriteOffOrderPkgsVO>
    }

    interface View : IBaseView{
        fun showPackages(vo: WriteOffOrderPkgsVO?)
    }

    abstract class Presenter : AbsBasePresenter<Model,View>() {
        abstract fun loadPackageInfo(orderNo: String?)
    }
}
