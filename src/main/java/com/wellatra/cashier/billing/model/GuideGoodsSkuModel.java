/*
 * Fetches detailed SKU and open-bill data for a goods item and exposes it as a Flowable of
 * OpenBillDataVO for the goods SKU contract. Nothing is sent until the Flowable is subscribed.
 * Each subscriber then triggers its own request, built from the caller's param map and the
 * newQuerySkuDetailInfoForApp method name. It receives either the reply's data or an
 * ApiResultException.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.GoodsSkuContract;
import com.wellatra.cashier.billing.vo.sku.OpenBillDataVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class GuideGoodsSkuModel extends GoodsSkuContract.Model {
    @Override
    public Flowable<OpenBillDataVO> querySkuDetailInfo(Map<String, Object> param) {
        // BUFFER holds items the emitter pushes until downstream asks for them, without bound,
        // rather than dropping them or failing.
        return Flowable.create(
                emitter -> getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierApi.class)
                        .getOpenBillData(buildApiRequestBody("XYCashierSoftware.billing.newQuerySkuDetailInfoForApp", param))
                        .subscribe(new FlowableSubscriber<ApiResultBean<OpenBillDataVO>>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                s.request(Integer.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<OpenBillDataVO> skuDetailDTOApiResultBean) {
                                // Only the exact string "0" counts as success, so a code such as
                                // "00" or a null code is treated as an error.
                                if ("0".equals(skuDetailDTOApiResultBean.getErrCode())) {
                                    emitter.onNext(skuDetailDTOApiResultBean.getData());

                                } else {
                                    // The exception carries the server message, global ticket and
                                    // code together, so a handler can read all three. Once this
                                    // error is sent, the emitter ignores any onComplete that
                                    // follows from upstream.
                                    emitter.onError(new ApiResultException(skuDetailDTOApiResultBean.getErrMsg(), skuDetailDTOApiResultBean.getGlobalTicket(), skuDetailDTOApiResultBean.getErrCode()));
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
                        }), BackpressureStrategy.BUFFER
        );
    }

}
