/*
 * Fetches the receivables modes by wrapping queryPaymentAbilityList in a Flowable of
 * ReceivablesModeDataVO. On subscribe it builds a CashierApi from the API base URL and posts
 * requestMap through buildApiRequestBody. It then forwards the inner call's signals to the
 * emitter. An envelope with error code "0" emits its data, and any other code fails the stream
 * with an ApiResultException.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.OrderGoodsListContract;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.annotations.NonNull;

import java.util.Map;

import org.reactivestreams.Subscription;

public class OrderGoodsListModel extends OrderGoodsListContract.Model {
	@Override
	public Flowable<ReceivablesModeDataVO> queryReceivablesModes(final Map<String, Object> requestMap) {
		return Flowable.create(new FlowableOnSubscribe<ReceivablesModeDataVO>() {
			@Override
			public void subscribe(@NonNull final FlowableEmitter<ReceivablesModeDataVO> emitter) throws Exception {
				// Each subscriber triggers its own request, because the call is made inside
				// subscribe.
				getRetrofit(Constant.ApiConst.apiBaseUrl)
						.create(CashierApi.class)
						.queryPaymentAbilityList(buildApiRequestBody("XYCashierSoftware.billing.queryPaymentAbilityList", requestMap))
						.subscribe(new FlowableSubscriber<ApiResultBean<ReceivablesModeDataVO>>() {
							@Override
							public void onNext(ApiResultBean<ReceivablesModeDataVO> result) {
								handleResult(result);
							}

							@Override
							public void onSubscribe(@NonNull Subscription s) {
								// All responses are requested at once. BackpressureStrategy.BUFFER
								// queues emissions when the consumer lags.
								s.request(Integer.MAX_VALUE);
							}

							public void handleResult(ApiResultBean<ReceivablesModeDataVO> result) {
								if ("0".equals(result.getErrCode())) {
									emitter.onNext(result.getData());
								} else {
									// A failed envelope ends the stream with its error message and
									// code. The emitter ignores the inner onComplete that may
									// follow.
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
