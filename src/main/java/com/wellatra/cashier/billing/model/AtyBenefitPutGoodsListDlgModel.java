/*
 * Loads data for the activity goods list dialog through three backend queries: the promotion goods
 * list, the piece-order activity info, and the offline activity goods list for the given filter
 * map. Each method wraps one Retrofit call in a Flowable.create block that runs only when
 * subscribed. That block unwraps the ApiResultBean and forwards completion and transport errors
 * unchanged. Both goods queries return the same BaseListVO of BillGoodsVO type, so a caller can
 * switch between them without changing how it handles items.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.AtyBenefitPutGoodsListDlgContract;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.billing.vo.atybenefit.PieceOrderActivityInfoVO;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * @Description: 活动商品列表
 */

public class AtyBenefitPutGoodsListDlgModel extends AtyBenefitPutGoodsListDlgContract.Model {

    /**
     * Returns the promotion goods list for the caller's request map, unwrapped from the API
     * envelope.
     */
    @Override
    public Flowable<BaseListVO<BillGoodsVO>> fetchBillGoodsList(Map<String, Object> fetchGoodListData) {
        return Flowable.create(new FlowableOnSubscribe<BaseListVO<BillGoodsVO>>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<BaseListVO<BillGoodsVO>> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CashierApi.class)
                        .getBillGoods(buildApiRequestBody("XYCashierSoftware.billing.appQueryPromotionGoodsWithPage",fetchGoodListData))
                        .subscribe(new FlowableSubscriber<ApiResultBean<BaseListVO<BillGoodsVO>>>() {
                            @Override
                            public void onNext(ApiResultBean<BaseListVO<BillGoodsVO>> extraDataApiResultBean) {
                                // Only errCode "0" counts as success; any other or null code is
                                // raised as an ApiResultException, so subscribers can read the
                                // server's message, global ticket and code.
                                if ("0".equals(extraDataApiResultBean.getErrCode()))
                                    emitter.onNext(extraDataApiResultBean.getData());
                                else
                                    emitter.onError(new ApiResultException(extraDataApiResultBean.getErrMsg(), extraDataApiResultBean.getGlobalTicket(), extraDataApiResultBean.getErrCode()));
                            }

                            @Override
                            public void onComplete() {
                                // If onNext already signalled an error, this later completion is
                                // ignored by the terminated emitter.
                                emitter.onComplete();
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Long.MAX_VALUE is the Reactive Streams signal for unbounded
                                // demand, so the response is delivered as soon as it arrives.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Failures of the underlying call are passed on as-is, not wrapped
                                // in ApiResultException.
                                emitter.onError(t);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);

    }

    /**
     * Same unwrapping as the goods list, but yields a single PieceOrderActivityInfoVO.
     */
    @Override
    public Flowable<PieceOrderActivityInfoVO> fetchPieceOrderActivityInfo(Map<String, Object> data) {
        return Flowable.create(new FlowableOnSubscribe<PieceOrderActivityInfoVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<PieceOrderActivityInfoVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CashierApi.class)
                        .getPieceOrderActivityInfo(buildApiRequestBody("XYCashierSoftware.billing.getPieceOrderActivityInfo",data))
                        .subscribe(new FlowableSubscriber<ApiResultBean<PieceOrderActivityInfoVO>>() {
                            @Override
                            public void onNext(ApiResultBean<PieceOrderActivityInfoVO> extraDataApiResultBean) {
                                // A null data field on success reaches the emitter as a null item,
                                // which RxJava's create emitter reports as an error.
                                if ("0".equals(extraDataApiResultBean.getErrCode()))
                                    emitter.onNext(extraDataApiResultBean.getData());
                                else
                                    emitter.onError(new ApiResultException(extraDataApiResultBean.getErrMsg(), extraDataApiResultBean.getGlobalTicket(), extraDataApiResultBean.getErrCode()));
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }
    /**
     * Calls the offline activity goods endpoint with the caller's filter map and returns the same
     * list type as fetchBillGoodsList.
     */
    @Override
    public Flowable<BaseListVO<BillGoodsVO>> fetchBillGoodsListByFilter(Map<String, Object> data) {
        // The request is built only when a subscriber arrives; each new subscription sends a fresh
        // call.
        return Flowable.create(new FlowableOnSubscribe<BaseListVO<BillGoodsVO>>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<BaseListVO<BillGoodsVO>> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CashierApi.class)
                        .getBillGoodsPage(buildApiRequestBody("XYCashierSoftware.billing.queryOfflineActivityGoodsList",data))
                        .subscribe(new FlowableSubscriber<ApiResultBean<BaseListVO<BillGoodsVO>>>() {
                            @Override
                            public void onNext(ApiResultBean<BaseListVO<BillGoodsVO>> extraDataApiResultBean) {
                                if ("0".equals(extraDataApiResultBean.getErrCode()))
                                    emitter.onNext(extraDataApiResultBean.getData());
                                else
                                    emitter.onError(new ApiResultException(extraDataApiResultBean.getErrMsg(), extraDataApiResultBean.getGlobalTicket(), extraDataApiResultBean.getErrCode()));
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
