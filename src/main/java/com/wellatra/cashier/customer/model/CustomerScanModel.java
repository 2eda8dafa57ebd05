/*
 * Turns one remote call into a cold Flowable. On each subscription, a Retrofit client is built for
 * the shared API base URL. The caller's map is passed to buildApiRequestBody under the
 * "XYCashierSoftware.navigation.getChannelQRCodeForScan" method name and sent through
 * CustomerApi.scanCustomer. Each ApiResultBean reply is then unwrapped: error code "0" emits its
 * data payload, and any other code ends the stream with an ApiResultException.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.CustomerScanContract;
import com.wellatra.cashier.customer.vo.CustomerScanVO;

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
 * 功能描述：获取扫码用的渠道二维码
 */
public class CustomerScanModel extends CustomerScanContract.Model {

    /**
     * 功能描述：获取扫码用的渠道二维码
     */
    @Override
    public Flowable<CustomerScanVO> getCustomerScan(final Map<String, Object> map) {
        // Flowable.create runs nothing until someone subscribes, so every subscriber sends its own
        // request. BUFFER queues emitted values that downstream has not yet requested.
        return Flowable.create(new FlowableOnSubscribe<CustomerScanVO>() {
                              @Override
                              public void subscribe(@NonNull final FlowableEmitter<CustomerScanVO> emitter) throws Exception {
                                  Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                                  retrofit.create(CustomerApi.class).scanCustomer(buildApiRequestBody("XYCashierSoftware.navigation.getChannelQRCodeForScan", map)).subscribe(new FlowableSubscriber<ApiResultBean<CustomerScanVO>>() {
                                      @Override
                                      public void onNext(ApiResultBean<CustomerScanVO> apiResultBean) {
                                          // The literal is on the left, so a null error code takes
                                          // the failure branch instead of throwing. For example,
                                          // errCode "1001" produces an ApiResultException, not a
                                          // data item.
                                          if ("0".equals(apiResultBean.getErrCode())) {
                                              emitter.onNext(apiResultBean.getData());
                                          } else {
                                              emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                                          }
                                      }

                                      @Override
                                      public void onComplete() {
                                          // If the error branch has already terminated the
                                          // emitter, RxJava drops this forwarded completion
                                          // instead of delivering a second terminal signal.
                                          emitter.onComplete();
                                      }

                                      @Override
                                      public void onError(Throwable t) {
                                          emitter.onError(t);
                                      }

                                      @Override
                                      public void onSubscribe(@NonNull Subscription s) {
                                          // In Reactive Streams, Long.MAX_VALUE means unbounded
                                          // demand, so the Retrofit stream pushes replies without
                                          // any flow control.
                                          s.request(Long.MAX_VALUE);
                                      }
                                  });
                              }
                          },
                BackpressureStrategy.BUFFER);
    }
}
