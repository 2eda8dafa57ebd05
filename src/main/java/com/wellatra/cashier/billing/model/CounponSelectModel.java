/*
 * Wraps the discount-combination API call in a Flowable that unpacks the ApiResultBean envelope
 * and emits its CouponVO data. Each subscription builds a Retrofit CashierApi from the API base
 * URL and sends requestMap through buildApiRequestBody. Error code "0" yields the data. Any other
 * code, or a transport error, fails the Flowable with that error.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.CouponSelectContract;
import com.wellatra.cashier.billing.vo.coupon.CouponVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.annotations.NonNull;

import java.util.Map;

import org.reactivestreams.Subscription;

public class CounponSelectModel extends CouponSelectContract.Model {
	@Override
	public Flowable<CouponVO> queryCoupons(final Map<String, Object> requestMap) {
		return Flowable.create(new FlowableOnSubscribe<CouponVO>() {
			@Override
			public void subscribe(@NonNull final FlowableEmitter<CouponVO> emitter) throws Exception {
				// The network call starts only when the returned Flowable is subscribed, and it
				// starts again for each subscriber.
				getRetrofit(Constant.ApiConst.apiBaseUrl)
						.create(CashierApi.class)
						.getConfirmOrderDiscountCombination(buildApiRequestBody("XYCashierSoftware.billing.getConfirmOrderDiscountCombination", requestMap))
						.subscribe(new FlowableSubscriber<ApiResultBean<CouponVO>>() {
							@Override
							public void onNext(ApiResultBean<CouponVO> result) {
								handleResult(result);
							}

							@Override
							public void onSubscribe(@NonNull Subscription s) {
								// A large demand is requested up front so that responses are
								// delivered without further requests. BUFFER holds them if
								// downstream is slower.
								s.request(Integer.MAX_VALUE);
							}

							public void handleResult(ApiResultBean<CouponVO> result) {
								if ("0".equals(result.getErrCode())) {
									emitter.onNext(result.getData());
								} else {
									// The ApiResultException carries the result's error message,
									// code and the getGlobalTicket value. A later onComplete is
									// then ignored by the already terminated emitter.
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
