/*
 * Verifies a customer code through the customer API and exposes the outcome as a cold Flowable.
 * Subscribing builds a CustomerApi proxy from the base Model's Retrofit client, sends a request
 * body naming the verifyCustomerCode server method with the caller's params, and relays the
 * response. An errCode of "0" emits the data, and any other code fails with an ApiResultException
 * carrying message, global ticket and code.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.OpenMemberContract;
import com.wellatra.cashier.customer.vo.openmember.VerifyCustomerCodeVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class OpenMemberModel extends OpenMemberContract.Model{

    /**
     * Nothing is sent when this method returns; each subscriber to the Flowable triggers its own
     * verification request.
     */
    @Override
    public Flowable<VerifyCustomerCodeVO> verifyCustomerCode(Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<VerifyCustomerCodeVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<VerifyCustomerCodeVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CustomerApi.class)
                        .verifyCustomerCode(buildApiRequestBody("XYCashierSoftware.openMember.verifyCustomerCode",params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<VerifyCustomerCodeVO>>() {
                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onNext(ApiResultBean<VerifyCustomerCodeVO> imiResultBean) {
                                if ("0".equals(imiResultBean.getErrCode())) {
                                    emitter.onNext(imiResultBean.getData());
                                } else {
                                    // A rejected code reaches the caller as onError, not as a
                                    // value, so no VerifyCustomerCodeVO is emitted on failure.
                                    emitter.onError(new ApiResultException(imiResultBean.getErrMsg(),
                                            imiResultBean.getGlobalTicket(), imiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                s.request(Integer.MAX_VALUE);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
