/*
 * Looks up a coupon by its code through one of two backend queries chosen by the type argument,
 * and emits the unwrapped CouponCodeVO. Type 6 uses the queryValidCouponByCode method and every
 * other type uses queryValidCouponCodeByCode. Both results go through the same envelope handling.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.CouponCodeContract;
import com.wellatra.cashier.billing.vo.CouponCodeVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * @Description 优惠券编码M
 */

public class CouponCodeModel extends CouponCodeContract.Model{

    @Override
    public Flowable<CouponCodeVO> queryCouponCode(final int type, Map<String,Object> params) {
        return Flowable.create(new FlowableOnSubscribe<CouponCodeVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<CouponCodeVO> emitter) throws Exception {
                // The API proxy is created on every subscription, before the endpoint is picked.
                CashierApi api = getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierApi.class);
                Flowable<ApiResultBean<CouponCodeVO>> flowable;
                // Example: type 6 goes to getCouponCode, while type 1 or 7 goes to
                // getCouponCodeInfo; type is final so the subscribe block can read it.
                if (6 == type) {
                    flowable = api.getCouponCode(buildApiRequestBody("XYCashierSoftware.user.queryValidCouponByCode", params));
                } else {
                    flowable = api.getCouponCodeInfo(buildApiRequestBody("XYCashierSoftware.user.queryValidCouponCodeByCode", params));
                }
                flowable.subscribe(new FlowableSubscriber<ApiResultBean<CouponCodeVO>>() {
                    @Override
                    public void onNext(ApiResultBean<CouponCodeVO> couponCodeBOApiResultBean) {
                        // errCode "0" is success; any other value, including null, is reported as
                        // an ApiResultException with the server's message, ticket and code.
                        if ("0".equals(couponCodeBOApiResultBean.getErrCode())) {
                            emitter.onNext(couponCodeBOApiResultBean.getData());
                        } else {
                            emitter.onError(new ApiResultException(couponCodeBOApiResultBean.getErrMsg(),
                                couponCodeBOApiResultBean.getGlobalTicket(), couponCodeBOApiResultBean.getErrCode()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Unbounded demand so the single response is not held back.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport failures are forwarded unchanged, so subscribers see both
                        // wrapped API errors and raw throwables.
                        emitter.onError(t);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }


}
