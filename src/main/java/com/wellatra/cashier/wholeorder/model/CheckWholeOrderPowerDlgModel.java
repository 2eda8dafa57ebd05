/*
 * Wraps the store-manager authorization query in a Flowable that turns the API envelope into
 * either the power data or an error. queryPower builds a Retrofit client against the base URL and
 * posts the params under the authorizedStoreManager method name. It then relays each signal from
 * the inner stream to the outer emitter.
 */
package com.wellatra.cashier.wholeorder.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.wholeorder.WholeOrderPreferentailApi;
import com.wellatra.cashier.wholeorder.contract.CheckWholeOrderPowerDlgContract;
import com.wellatra.cashier.wholeorder.vo.WholeOrderPowerVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class CheckWholeOrderPowerDlgModel extends CheckWholeOrderPowerDlgContract.Model {

    @Override
    public Flowable<WholeOrderPowerVO> queryPower(final Map<String, Object> params) {
        // The BUFFER strategy keeps emitted items queued while downstream requests lag.
        return Flowable.create(new FlowableOnSubscribe<WholeOrderPowerVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<WholeOrderPowerVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(WholeOrderPreferentailApi.class)
                        .authorizedStoreManager(buildApiRequestBody("XYCashierSoftware.billing.authorizedStoreManager", params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<WholeOrderPowerVO>>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Requests without bound, so the inner stream delivers each
                                // response as soon as it arrives.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<WholeOrderPowerVO> bean) {
                                // Error code "0" means success and emits the data. Any other code
                                // becomes an ApiResultException carrying message, global ticket
                                // and code, and the emitter ignores later signals from the inner
                                // stream.
                                if ("0".equals(bean.getErrCode())) {
                                    emitter.onNext(bean.getData());
                                } else {
                                    emitter.onError(new ApiResultException(bean.getErrMsg(), bean.getGlobalTicket(), bean.getErrCode()));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }

}
