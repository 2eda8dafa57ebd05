/*
 * Checks a member's offline status through one remote call and exposes it as a cold Flowable. Each
 * subscription builds a Retrofit client for the shared API base URL. It wraps the map with
 * buildApiRequestBody under "XYCashierSoftware.user.offlineMemberStatusCheck" and calls
 * CustomerApi.queryCustomerStatus. A reply coded "0" emits its CustomerStatusVO, and any other
 * code fails with an ApiResultException.
 */
package com.wellatra.cashier.customer.model;

import androidx.annotation.NonNull;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.CustomerStatusContract;
import com.wellatra.cashier.customer.vo.CustomerStatusVO;

import io.reactivex.FlowableSubscriber;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.Map;

import org.reactivestreams.Subscription;

import retrofit2.Retrofit;

/**
 * 功能描述：会员状态查询
 */
public class CustomerStatusModel extends CustomerStatusContract.Model {

    /**
     * 功能描述：查询线下会员状态
     */
    @Override
    public Flowable<CustomerStatusVO> checkCustomerStatus(final Map<String, Object> map) {
        // Nothing is sent until subscription, and each subscriber triggers a fresh status query.
        // BUFFER holds any emitted value until downstream requests it.
        return Flowable.create(new FlowableOnSubscribe<CustomerStatusVO>() {
                              @Override
                              public void subscribe(@NonNull final FlowableEmitter<CustomerStatusVO> emitter) throws Exception {
                                  Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                                  retrofit.create(CustomerApi.class).queryCustomerStatus(buildApiRequestBody("XYCashierSoftware.user.offlineMemberStatusCheck", map)).subscribe(new FlowableSubscriber<ApiResultBean<CustomerStatusVO>>() {
                                      @Override
                                      public void onNext(ApiResultBean<CustomerStatusVO> apiResultBean) {
                                          // Putting the "0" literal first makes a null error code
                                          // count as a failure instead of raising a
                                          // NullPointerException.
                                          if ("0".equals(apiResultBean.getErrCode())) {
                                              emitter.onNext(apiResultBean.getData());
                                          } else {
                                              emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                                          }
                                      }

                                      @Override
                                      public void onComplete() {
                                          // If the error branch already terminated the emitter,
                                          // RxJava discards this completion.
                                          emitter.onComplete();
                                      }

                                      @Override
                                      public void onError(Throwable t) {
                                          emitter.onError(t);
                                      }

                                      @Override
                                      public void onSubscribe(Subscription s) {
                                          // This demand is bounded at Integer.MAX_VALUE rather
                                          // than Long.MAX_VALUE, but it is still far more than the
                                          // reply stream can use up.
                                          s.request(Integer.MAX_VALUE);
                                      }
                                  });
                              }
                          },
                BackpressureStrategy.BUFFER);
    }
}
