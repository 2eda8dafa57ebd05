/*
 * Fetches a member's guide relationship by wrapping guideRelationshipInfo in a Flowable of
 * VipDetailsGuiderInfoVO. Each subscription builds a CashierApi from the API base URL, wraps
 * requestMap with buildApiRequestBody and subscribes to the call. Error code "0" emits the data.
 * Any other code, or a network error, fails the Flowable, and normal completion is forwarded.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.VipDetailsGuiderInfoContract;
import com.wellatra.cashier.billing.vo.VipDetailsGuiderInfoVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.annotations.NonNull;

import java.util.Map;

import org.reactivestreams.Subscription;

public class VipDetailsGuiderInfoModel extends VipDetailsGuiderInfoContract.Model {
	@Override
	public Flowable<VipDetailsGuiderInfoVO> queryVipGuider(final Map<String, Object> requestMap) {
		return Flowable.create(new FlowableOnSubscribe<VipDetailsGuiderInfoVO>() {
			@Override
			public void subscribe(@NonNull final FlowableEmitter<VipDetailsGuiderInfoVO> emitter) throws Exception {
				// The call is made lazily inside subscribe, once per subscriber.
				getRetrofit(Constant.ApiConst.apiBaseUrl)
						.create(CashierApi.class)
						.guideRelationshipInfo(buildApiRequestBody("XYCashierSoftware.user.guideRelationshipInfo", requestMap))
						.subscribe(new FlowableSubscriber<ApiResultBean<VipDetailsGuiderInfoVO>>() {
							@Override
							public void onNext(ApiResultBean<VipDetailsGuiderInfoVO> result) {
								handleResult(result);
							}

							@Override
							public void onSubscribe(@NonNull Subscription s) {
								// Unbounded demand lets every response through immediately.
								// BufferAsyncEmitter-style buffering from
								// BackpressureStrategy.BUFFER covers slow consumers.
								s.request(Long.MAX_VALUE);
							}

							public void handleResult(ApiResultBean<VipDetailsGuiderInfoVO> result) {
								if ("0".equals(result.getErrCode())) {
									emitter.onNext(result.getData());
								} else {
									// The exception carries the envelope's message and code. A
									// following inner onComplete is ignored once the emitter has
									// failed.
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
