/*
 * Submits a member's identity document to the server as a cold Flowable. Each subscription builds
 * a Retrofit client for the shared API base URL. The map is wrapped by buildApiRequestBody under
 * "XYCashierSoftware.user.addUserIdentifyInfo" and sent through CustomerApi.addIdentityCard. A
 * reply coded "0" emits its IdentityCardAddResultVO, and any other code fails with an
 * ApiResultException.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.IdentityCardAddContract;
import com.wellatra.cashier.customer.vo.IdentityCardAddResultVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

import retrofit2.Retrofit;

/**
 * 功能描述： 会员证件添加的Model
 */
public class IdentityCardAddModel extends IdentityCardAddContract.Model {
    @Override
    public Flowable<IdentityCardAddResultVO> addIdentityCard(final Map<String, Object> map) {
        // The add request is sent at subscription time, not when this method returns. Two
        // subscriptions therefore submit the document twice.
        return Flowable.create(new FlowableOnSubscribe<IdentityCardAddResultVO>() {
                              @Override
                              public void subscribe(@NonNull final FlowableEmitter<IdentityCardAddResultVO> emitter) throws Exception {

                                  Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                                  // The map is read only here, inside subscribe, so any entries
                                  // added before subscribing are included in the request.
                                  retrofit.create(CustomerApi.class).addIdentityCard(buildApiRequestBody("XYCashierSoftware.user.addUserIdentifyInfo", map)).subscribe(new FlowableSubscriber<ApiResultBean<IdentityCardAddResultVO>>() {
                                      @Override
                                      public void onNext(ApiResultBean<IdentityCardAddResultVO> apiResultBean) {
                                          // Only "0" counts as success. A null error code falls to
                                          // the failure branch because equals is called on the
                                          // literal.
                                          if ("0".equals(apiResultBean.getErrCode())) {
                                              emitter.onNext(apiResultBean.getData());
                                          } else {
                                              // The exception keeps the server message, global
                                              // ticket and code for whoever handles onError.
                                              emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                                          }
                                      }

                                      @Override
                                      public void onComplete() {
                                          // If the failure branch already terminated the emitter,
                                          // this completion is dropped by RxJava.
                                          emitter.onComplete();
                                      }

                                      @Override
                                      public void onError(Throwable t) {
                                          emitter.onError(t);
                                      }

                                      @Override
                                      public void onSubscribe(@NonNull Subscription s) {
                                          // A demand of Integer.MAX_VALUE is bounded, but it
                                          // exceeds anything this reply stream delivers, so no
                                          // later request is made.
                                          s.request(Integer.MAX_VALUE);
                                      }
                                  });
                              }
                          },
                BackpressureStrategy.BUFFER);
    }
}
