/*
 * Fetches the privacy policy list from the cashier API and turns the server envelope into either
 * its payload or an error. getPrivacyPolicyList wraps the Retrofit Flowable inside
 * Flowable.create. A bean with errCode "0" emits its data, and any other code becomes an
 * ApiResultException carrying the message, ticket and code. Completion and transport errors pass
 * straight through.
 */
package com.wellatra.cashier.user.privacy

import com.wellatra.base.common.ApiResultBean
import com.wellatra.base.mvp.exception.ApiResultException
import com.wellatra.cashier.common.Constant
import com.wellatra.cashier.user.CashierUserApi
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableSubscriber
import org.reactivestreams.Subscription

class PrivacyPolicyListModel : PrivacyPolicyListContract.Model() {

    override fun getPrivacyPolicyList(): Flowable<PrivacyPolicyListRes> {
        // The request body is built from an empty parameter map.
        val params = mutableMapOf<String, Any>()

        // The inner request starts only when the returned Flowable is subscribed. BUFFER holds
        // emitted items until downstream asks for them.
        return Flowable.create({ emitter: FlowableEmitter<PrivacyPolicyListRes> ->
            getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierUserApi::class.java)
                .querySecretVerList(buildBodyFromParams(params))
                .subscribe(object : FlowableSubscriber<ApiResultBean<PrivacyPolicyListRes>> {
                    override fun onNext(bean: ApiResultBean<PrivacyPolicyListRes>) {
                        if ("0" == bean.errCode) {
                            emitter.onNext(bean.data)
                        } else {
                            emitter.onError(ApiResultException(bean.errMsg, bean.globalTicket, bean.errCode))
                        }
                    }

                    override fun onComplete() {
                        emitter.onComplete()
                    }

                    override fun onError(throwable: Throwable) {
                        emitter.onError(throwable)
                    }

                    override fun onSubscribe(subscription: Subscription) {
                        // Requests Int.MAX_VALUE items at the start so demand never holds back the
                        // inner Flowable.
                        subscription.request(Int.MAX_VALUE.toLong())
                    }
                })
        }, BackpressureStrategy.BUFFER)
    }
}
