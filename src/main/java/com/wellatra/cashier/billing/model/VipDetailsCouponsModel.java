/*
 * Queries a member's available coupons by wrapping queryAvailableCouponListRolling in a Flowable
 * of BaseListVO of VipDetailsCouponVO. Subscribing builds a CashierApi from the API base URL,
 * posts requestMap through buildApiRequestBody and subscribes to the inner call. Each envelope
 * with error code "0" emits its list. Other codes become ApiResultException errors, and the inner
 * completion or failure is passed on.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.VipDetailsCouponsContract;
import com.wellatra.cashier.billing.vo.VipDetailsCouponVO;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.annotations.NonNull;

import java.util.Map;

import org.reactivestreams.Subscription;

public class VipDetailsCouponsModel extends VipDetailsCouponsContract.Model {
	@Override
	public Flowable<BaseListVO<VipDetailsCouponVO>> queryVipCoupons(final Map<String, Object> requestMap) {
		return Flowable.create(new FlowableOnSubscribe<BaseListVO<VipDetailsCouponVO>>() {
			@Override
			public void subscribe(@NonNull final FlowableEmitter<BaseListVO<VipDetailsCouponVO>> emitter) throws Exception {
				// Nothing is sent until the Flowable is subscribed. Each subscription makes a
				// fresh call.
				getRetrofit(Constant.ApiConst.apiBaseUrl)
						.create(CashierApi.class)
						.queryAvailableCouponListRolling(buildApiRequestBody("XYCashierSoftware.user.queryAvailableCouponListRolling", requestMap))
						.subscribe(new FlowableSubscriber<ApiResultBean<BaseListVO<VipDetailsCouponVO>>>() {
							@Override
							public void onNext(ApiResultBean<BaseListVO<VipDetailsCouponVO>> result) {
								handleResult(result);
							}

							@Override
							public void onSubscribe(@NonNull Subscription s) {
								// Long.MAX_VALUE signals unbounded demand, so the inner call never
								// waits for more requests. The outer BUFFER strategy absorbs a
								// slow consumer.
								s.request(Long.MAX_VALUE);
							}

							public void handleResult(ApiResultBean<BaseListVO<VipDetailsCouponVO>> result) {
								if ("0".equals(result.getErrCode())) {
									emitter.onNext(result.getData());
								} else {
									// A failing envelope ends the stream with its error message
									// and code. Any completion arriving afterwards has no effect
									// on the terminated emitter.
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
