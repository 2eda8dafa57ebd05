/*
 * Groups the view, model and presenter types of the privacy policy list screen. The model returns
 * a Flowable of the list response, and the view receives its policies, which may be null.
 */
package com.wellatra.cashier.user.privacy

import com.wellatra.base.mvp.AbsBaseModel
import com.wellatra.base.mvp.AbsBasePresenter
import com.wellatra.base.mvp.IBaseView
import io.reactivex.rxjava3.core.Flowable

interface PrivacyPolicyListContract {

    interface View : IBaseView {

        fun showPolicies(policies: List<PrivacyPolicyRes>?)
    }

    abstract class Model : AbsBaseModel() {

        abstract fun getPrivacyPolicyList(): Flowable<PrivacyPolicyListRes>
    }

    abstract class Presenter : AbsBasePresenter<Model, View>()

}
