/*
 * Loads a page of guiders by wrapping findCashierGuiderList in a Flowable of ListPage of
 * GuiderInfoVO. On each subscription it builds a CashierApi from the API base URL and sends
 * requestMap wrapped by buildApiRequestBody. It then relays the inner result. Error code "0" emits
 * the page, and any other code, or a transport failure, terminates the stream with an error.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.ShiftSelectGuidersContract;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.annotations.NonNull;

import java.util.Map;

import org.reactivestreams.Subscription;

public class ShiftSelectGuidersModel extends ShiftSelectGuidersContract.Model {
	@Override
	public Flowable<ListPage<GuiderInfoVO>> queryGuiders(final Map<String, Object> requestMap) {
		return Flowable.create(new FlowableOnSubscribe<ListPage<GuiderInfoVO>>() {
			@Override
			public void subscribe(@NonNull final FlowableEmitter<ListPage<GuiderInfoVO>> emitter) throws Exception {
				// The request is deferred until subscription and repeats for each new subscriber.
				getRetrofit(Constant.ApiConst.apiBaseUrl)
						.create(CashierApi.class)
						.findCashierGuiderList(buildApiRequestBody("XYCashierSoftware.billing.findCashierGuiderList", requestMap))
						.subscribe(new FlowableSubscriber<ApiResultBean<ListPage<GuiderInfoVO>>>() {
							@Override
							public void onNext(ApiResultBean<ListPage<GuiderInfoVO>> result) {
								handleResult(result);
							}

							@Override
							public void onSubscribe(@NonNull Subscription s) {
								// Long.MAX_VALUE is the Reactive Streams value for unbounded
								// demand, so every response is passed through as it arrives.
								s.request(Long.MAX_VALUE);
							}

							public void handleResult(ApiResultBean<ListPage<GuiderInfoVO>> result) {
								if ("0".equals(result.getErrCode())) {
									emitter.onNext(result.getData());
								} else {
									// A non-zero code becomes an ApiResultException with the
									// envelope's message and code. Any inner onComplete after that
									// is dropped by the terminated emitter.
									emitter.onError(new ApiResultException(result.getErrMsg(), result.getGlobalTicket(),
											result.getErrCode()));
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
