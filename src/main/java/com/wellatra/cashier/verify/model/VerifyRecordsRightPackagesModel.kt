/*
 * Fetches the package info of a write-off order and turns the API envelope into a plain stream.
 * loadPackages wraps a Retrofit call to getWriteOffOrderPackages, named by the queryPackageInfo
 * method string, in Flowable.create with a buffering strategy. The inner subscriber emits the data
 * of each envelope whose errCode is "0" and turns any other errCode, or a null envelope, into an
 * error. Completion and transport errors pass straight through to the outer emitter.
 */
package com.wellatra.cashier.verify.model

import com.wellatra.base.common.ApiResultBean
import com.wellatra.base.mvp.exception.ApiResultException
import com.wellatra.cashier.common.Constant.ApiConst
import com.wellatra.cashier.verify.CancelAfterVerificationApi
import com.wellatra.cashier.verify.contract.VerifyRecordsRightPackagesContract
import com.wellatra.cashier.verify.vo.WriteOffOrderPkgsVO
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableSubscriber
import org.reactivestreams.Subscription

class VerifyRecordsRightPackagesModel : VerifyRecordsRightPackagesContract.Model() {
    override fun loadPackages(params: Map<String, Any?>?): Flowable<WriteOffOrderPkgsVO> {
        return Flowable.create({ e: FlowableEmitter<WriteOffOrderPkgsVO> ->
            getRetrofit(ApiConst.apiBaseUrl)
                .create(CancelAfterVerificationApi::class.java)
                .getWriteOffOrderPackages(buildApiRequestBody("XYCashierSoftware.verify.queryPackageInfo", params))
                .subscribe(object : FlowableSubscriber<ApiResultBean<WriteOffOrderPkgsVO>> {
                    override fun onNext(t: ApiResultBean<WriteOffOrderPkgsVO>?) {
                        t?.let {
                            // errCode is compared as the string "0". Any other value, null
                            // included, becomes an ApiResultException that carries errMsg,
                            // globalTicket and errCode.
                            if ("0" == it.errCode) {
                                e.onNext(it.data)
                            } else {
                                e.onError(ApiResultException(it.errMsg, it.globalTicket, it.errCode))
                            }
                        } ?: e.onError(Throwable("数据错误，请联系管理员"))
                    }

                    override fun onComplete() {
                        e.onComplete()
                    }

                    override fun onError(t: Throwable) {
                        e.onError(t)
                    }

                    override fun onSubscribe(s: Subscription) {
                        // Requests without limit, so each response is forwarded at once, and the
                        // BUFFER strategy holds any that downstream has not yet taken.
                        s.request(Long.MAX_VALUE)
                    }
                })
        }, BackpressureStrategy.BUFFER)
    }
}
