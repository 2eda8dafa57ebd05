/*
 * Wraps the privacy-version API call in a Flowable that unwraps the server's result envelope. On
 * subscription it sends a request built from an empty parameter map and subscribes to the Retrofit
 * Flowable. It forwards the data when errCode is "0" and turns any other code into an
 * ApiResultException that carries the message, ticket and code. Transport errors and completion
 * pass straight through to the emitter.
 */
package com.wellatra.cashier.user.privacy.manager

import com.wellatra.base.common.ApiResultBean
import com.wellatra.base.mvp.AbsBaseModel
import com.wellatra.base.mvp.exception.ApiResultException
import com.wellatra.cashier.common.Constant.ApiConst
import com.wellatra.cashier.user.CashierUserApi
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableSubscriber
import org.reactivestreams.Subscription

class SecretModel : AbsBaseModel() {

  fun getPrivacyPolicyList(): Flowable<SecretVersionRes> {
    val postMap = mutableMapOf<String, Any?>()
    return Flowable.create({ emitter: FlowableEmitter<SecretVersionRes> ->
      getRetrofit(ApiConst.apiBaseUrl).create(CashierUserApi::class.java)
          .getSecretVersion(buildBodyFromParams(postMap))
          .subscribe(object : FlowableSubscriber<ApiResultBean<SecretVersionRes>> {
            override fun onSubscribe(s: Subscription) {
              // Unbounded demand on the inner call; items wait in the BUFFER emitter until the
              // outer subscriber asks for them.
              s.request(Int.MAX_VALUE.toLong())
            }

            override fun onNext(beanApiResult: ApiResultBean<SecretVersionRes>) {
              if ("0" == beanApiResult.errCode) {
                emitter.onNext(beanApiResult.data)
              } else {
                emitter.onError(ApiResultException(beanApiResult.errMsg, beanApiResult.globalTicket, beanApiResult.errCode))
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
