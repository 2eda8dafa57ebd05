/*
 * Wraps two remote calls, a pay-order request and a direct-trade confirm-order request, as cold
 * Flowables that share one pattern. On subscription, a Retrofit client for the common API base URL
 * is created and the caller's map goes to buildApiRequestBody with a fixed method name. The
 * ApiResultBean reply becomes either its data or an ApiResultException. The two methods share no
 * state, so the caller decides whether and in what order to invoke them. Each one uses only the
 * Retrofit and request-body helpers inherited from the contract's Model.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.CustomerSettlementContract;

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
 * 功能描述：会员结账Model
 */
public class CustomerSettlementModel extends CustomerSettlementContract.Model {

    /**
     * Sends the map as the "XYCashierSoftware.recharge.payOrder" request through
     * CustomerApi.queryPayOrder. The inner class reads the map only when a subscriber arrives, so
     * changes made to it between this call and subscribing are what gets sent.
     */
    public Flowable<PayOrderResponseVO> payOrder(final Map<String, Object> hashMap) {
        // The request body is built and sent inside subscribe, once per subscription. Subscribing
        // twice therefore sends the pay-order request twice.
        return Flowable.create(new FlowableOnSubscribe<PayOrderResponseVO>() {
                              @Override
                              public void subscribe(@NonNull final FlowableEmitter<PayOrderResponseVO> observableEmitter) throws Exception {
                                  Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                                  retrofit.create(CustomerApi.class).queryPayOrder(buildApiRequestBody("XYCashierSoftware.recharge.payOrder", hashMap)).subscribe(new FlowableSubscriber<ApiResultBean<PayOrderResponseVO>>() {
                                      @Override
                                      public void onNext(ApiResultBean<PayOrderResponseVO> aR) {
                                          // A null or non-"0" error code fails the stream. Only
                                          // "0" passes the data payload downstream.
                                          if ("0".equals(aR.getErrCode())) {
                                              observableEmitter.onNext(aR.getData());
                                          } else {
                                              // The exception carries the server message, the
                                              // global ticket and the code, so onError subscribers
                                              // get the bean's diagnostics without the bean
                                              // itself.
                                              observableEmitter.onError(new ApiResultException(aR.getErrMsg(), aR.getGlobalTicket(), aR.getErrCode()));
                                          }
                                      }

                                      @Override
                                      public void onComplete() {
                                          // Once the error branch has terminated the emitter, this
                                          // completion is ignored by RxJava rather than reported
                                          // as a second terminal event.
                                          observableEmitter.onComplete();
                                      }

                                      @Override
                                      public void onError(Throwable t) {
                                          // Failures raised by the Retrofit stream itself are
                                          // passed through unchanged. Only server-side error codes
                                          // are wrapped in ApiResultException.
                                          observableEmitter.onError(t);
                                      }

                                      @Override
                                      public void onSubscribe(@NonNull Subscription s) {
                                          // Integer.MAX_VALUE of demand
                                          // lets every response through without asking again.
                                          s.request(Integer.MAX_VALUE);
                                      }
                                  });
                              }
                          }, BackpressureStrategy.BUFFER
        );
    }

    /**
     * Works like payOrder but sends "XYCashierSoftware.recharge.commitDirectTradeConfirmOrder"
     * through CustomerApi.commitOrder and unwraps a CommitOrderResponseVO. Every new subscription
     * submits the confirmation again.
     */
    public Flowable<CommitOrderResponseVO> commitOrder(final Map<String, Object> hashMap) {
        return Flowable.create(new FlowableOnSubscribe<CommitOrderResponseVO>() {
                              @Override
                              public void subscribe(@NonNull final FlowableEmitter<CommitOrderResponseVO> observableEmitter) throws Exception {
                                  Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                                  retrofit.create(CustomerApi.class).commitOrder(buildApiRequestBody("XYCashierSoftware.recharge.commitDirectTradeConfirmOrder", hashMap)).subscribe(new FlowableSubscriber<ApiResultBean<CommitOrderResponseVO>>() {
                                      @Override
                                      public void onNext(ApiResultBean<CommitOrderResponseVO> aR) {
                                          // Same success rule as payOrder: error code "0" emits
                                          // the data, and any other value, including null, goes to
                                          // the error branch below.
                                          if ("0".equals(aR.getErrCode())) {
                                              observableEmitter.onNext(aR.getData());
                                          } else {
                                              observableEmitter.onError(new ApiResultException(aR.getErrMsg(), aR.getGlobalTicket(), aR.getErrCode()));
                                          }
                                      }

                                      @Override
                                      public void onComplete() {
                                          observableEmitter.onComplete();
                                      }

                                      @Override
                                      public void onError(Throwable t) {
                                          observableEmitter.onError(t);
                                      }

                                      @Override
                                      public void onSubscribe(@NonNull Subscription s) {
                                          // Integer.MAX_VALUE is a bounded demand of about 2.1
                                          // billion items. That is enough that this subscriber
                                          // never has to issue another request.
                                          s.request(Integer.MAX_VALUE);
                                      }
                                  });
                              }
                          }, BackpressureStrategy.BUFFER
        );
    }
}
