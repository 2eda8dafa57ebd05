/*
 * Fetches a page of a member's identity documents as a cold Flowable. Each subscription builds a
 * Retrofit client for the shared API base URL. It wraps the caller's map with buildApiRequestBody
 * under "XYCashierSoftware.user.queryUserIdentifyInfoes" and calls CustomerApi.queryIdentityCards.
 * A reply coded "0" emits its ListPage of IdentityCardInfoVO, and any other code ends the stream
 * with an ApiResultException.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.IdentityCardSelectContract;
import com.wellatra.cashier.customer.vo.IdentityCardInfoVO;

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
 * 功能描述：会员证件选择Model
 */
public class IdentityCardSelectModel extends IdentityCardSelectContract.Model {


    @Override
    public Flowable<ListPage<IdentityCardInfoVO>> queryIdentityCards(final Map<String, Object> hashMap) {

        // The query runs only when subscribed, and each subscriber gets its own request. BUFFER
        // holds the page until downstream requests it.
        return Flowable.create(new FlowableOnSubscribe<ListPage<IdentityCardInfoVO>>() {
                              @Override
                              public void subscribe(@NonNull final FlowableEmitter<ListPage<IdentityCardInfoVO>> emitter) throws Exception {

                                  Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                                  // Any filtering or paging sent to the server comes only from the
                                  // entries in hashMap at subscription time. No defaults are added
                                  // here.
                                  retrofit.create(CustomerApi.class).queryIdentityCards(buildApiRequestBody("XYCashierSoftware.user.queryUserIdentifyInfoes", hashMap)).subscribe(new FlowableSubscriber<ApiResultBean<ListPage<IdentityCardInfoVO>>>() {
                                      @Override
                                      public void onNext(ApiResultBean<ListPage<IdentityCardInfoVO>> apiResultBean) {
                                          // A null or non-"0" error code never reaches the data
                                          // branch. The page is emitted as the bean returns it,
                                          // without further checks.
                                          if ("0".equals(apiResultBean.getErrCode())) {
                                              emitter.onNext(apiResultBean.getData());
                                          } else {
                                              emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                                          }
                                      }

                                      @Override
                                      public void onComplete() {
                                          // RxJava ignores this completion when the error branch
                                          // has already terminated the emitter.
                                          emitter.onComplete();
                                      }

                                      @Override
                                      public void onError(Throwable t) {
                                          emitter.onError(t);
                                      }

                                      @Override
                                      public void onSubscribe(@NonNull Subscription s) {
                                          // Integer.MAX_VALUE is a bounded demand, but it is large
                                          // enough that the reply stream never waits on another
                                          // request.
                                          s.request(Integer.MAX_VALUE);
                                      }
                                  });
                              }
                          },
                BackpressureStrategy.BUFFER);
    }
}
