/*
 * Wraps the user-info update call in a Flowable that turns the server's result envelope into
 * either a BoolResultVO or an error. Inside Flowable.create it builds the CashierUserApi service
 * for Constant.ApiConst.apiBaseUrl and sends the params through buildBodyFromParams to
 * updateUserInfo. It relays each upstream signal to the outer emitter, buffering if downstream is
 * slow.
 */
package com.wellatra.cashier.user.modify

import com.wellatra.base.common.ApiResultBean
import com.wellatra.base.mvp.AbsBaseModel
import com.wellatra.base.mvp.exception.ApiResultException
import com.wellatra.cashier.common.Constant
import com.wellatra.cashier.shift.vo.BoolResultVO
import com.wellatra.cashier.user.CashierUserApi
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableOnSubscribe
import io.reactivex.rxjava3.core.FlowableSubscriber
import org.reactivestreams.Subscription

class ModifyUserInfoModel : AbsBaseModel() {

    fun modifyUserInfo(params: Map<String, Any>): Flowable<BoolResultVO> {
        return Flowable.create<BoolResultVO>(FlowableOnSubscribe {emitter ->
            getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierUserApi::class.java)
                .updateUserInfo(buildBodyFromParams(params))
                .subscribe(object : FlowableSubscriber<ApiResultBean<BoolResultVO>> {

                    override fun onSubscribe(s: Subscription) {
                        // no backpressure limit: request everything up front
                        s.request(Integer.MAX_VALUE.toLong())
                    }

                    // An envelope with errCode "0" yields its data. Any other code, including
                    // null, becomes an ApiResultException carrying errMsg, globalTicket and
                    // errCode, so subscribers see a business failure on their error path.
                    override fun onNext(bean: ApiResultBean<BoolResultVO>) {
                        // error code "0" marks a successful call
                        if ("0" == bean.errCode) {
                            emitter.onNext(bean.data)
                        } else {
                            emitter.onError(ApiResultException(bean.errMsg, bean.globalTicket, bean.errCode))
                        }
                    }

                    override fun onError(t: Throwable) {
                        emitter.onError(t)
                    }

                    override fun onComplete() {
                        emitter.onComplete()
                    }
                })
        }, BackpressureStrategy.BUFFER)
    }
}
