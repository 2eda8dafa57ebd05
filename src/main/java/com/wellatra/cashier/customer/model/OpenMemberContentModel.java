/*
 * Provides three customer API calls used in member opening: a card information query, a customer
 * phone verification, and the sending of an identification code. Each is a cold Flowable built
 * with Flowable.create: subscribing makes the base Model's Retrofit client create a CustomerApi
 * proxy, builds a request body from a server method name and the caller's params, and subscribes
 * to the resulting call. The inner subscriber unwraps the ApiResultBean envelope, passing its data
 * on when errCode is "0" and failing with an ApiResultException otherwise, while completion and
 * transport errors are relayed as they arrive. The three methods share no state and can be called
 * in any order.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.OpenMemberContentContract;
import com.wellatra.cashier.customer.vo.openmember.SendIdentifyCodeVO;
import com.wellatra.cashier.customer.vo.openmember.VerifyCustomerPhoneVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.OpenMemberCardInfoVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class OpenMemberContentModel extends OpenMemberContentContract.Model{

    /**
     * No request is sent until the returned Flowable is subscribed, and each subscription sends
     * its own query.
     */
    @Override
    public Flowable<OpenMemberCardInfoVO> queryOpenMemberCardInfo(Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<OpenMemberCardInfoVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<OpenMemberCardInfoVO> emitter) throws Exception {
                // A new Retrofit proxy is created per subscription; the request body names the
                // server method and carries the caller's params.
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CustomerApi.class)
                        .queryOpenMemberCardInfo(buildApiRequestBody("XYCashierSoftware.openMemeber.queryCardInfoByOffline",params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<OpenMemberCardInfoVO>>() {
                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onNext(ApiResultBean<OpenMemberCardInfoVO> imiResultBean) {
                                if ("0".equals(imiResultBean.getErrCode())) {
                                    // Only the data part of the envelope reaches the caller;
                                    // errMsg and globalTicket are dropped on success.
                                    emitter.onNext(imiResultBean.getData());
                                } else {
                                    // Turning a business failure into onError lets the caller's
                                    // error handler cover both server-reported codes and network
                                    // failures; the stream then ends without a value.
                                    emitter.onError(new ApiResultException(imiResultBean.getErrMsg(),
                                            imiResultBean.getGlobalTicket(), imiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Integer.MAX_VALUE is a finite demand, but
                                // well above the one response expected here.
                                s.request(Integer.MAX_VALUE);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Sends the customer's phone for verification through the verifyCustomerPhone server method
     * and emits the VerifyCustomerPhoneVO on success.
     */
    @Override
    public Flowable<VerifyCustomerPhoneVO> verifyCustomerPhone(Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<VerifyCustomerPhoneVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<VerifyCustomerPhoneVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CustomerApi.class)
                        .verifyCustomerPhone(buildApiRequestBody("XYCashierSoftware.openMember.verifyCustomerPhone",params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<VerifyCustomerPhoneVO>>() {
                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onNext(ApiResultBean<VerifyCustomerPhoneVO> imiResultBean) {
                                // For example, an envelope with errCode "0" emits its data, while
                                // one with errCode null fails, since "0".equals(null) is false.
                                if ("0".equals(imiResultBean.getErrCode())) {
                                    emitter.onNext(imiResultBean.getData());
                                } else {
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

    /**
     * Asks the server to send an identification code; each subscription starts a separate,
     * independent request, so subscribing again sends another code request.
     */
    @Override
    public Flowable<SendIdentifyCodeVO> sendIdentifyCode(Map<String, Object> params) {
        // BUFFER lets the emitter queue the response if the downstream has not requested yet.
        return Flowable.create(new FlowableOnSubscribe<SendIdentifyCodeVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<SendIdentifyCodeVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CustomerApi.class)
                        .sendIdentifyCode(buildApiRequestBody("XYCashierSoftware.openMember.sendIdentifyCode",params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<SendIdentifyCodeVO>>() {
                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Failures of the call itself arrive here and are passed on
                                // unwrapped, unlike business errors, which become
                                // ApiResultException.
                                emitter.onError(t);
                            }

                            @Override
                            public void onNext(ApiResultBean<SendIdentifyCodeVO> imiResultBean) {
                                if ("0".equals(imiResultBean.getErrCode())) {
                                    emitter.onNext(imiResultBean.getData());
                                } else {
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
