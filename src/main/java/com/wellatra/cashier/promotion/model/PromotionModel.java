/*
 * Fetches one page of promotions as a Flowable of BaseListVO<PromotionVO>. fetchPromotions wraps a
 * Retrofit PromotionApi call in Flowable.create. On subscription it sends the list operation name
 * with the caller's params and requests every item. It forwards only the payload when errCode is
 * "0" and turns any other code into an ApiResultException. PromotionPresenter supplies the paging
 * params and consumes the result.
 */
package com.wellatra.cashier.promotion.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.promotion.PromotionApi;
import com.wellatra.cashier.promotion.contract.PromotionContract;
import com.wellatra.cashier.promotion.vo.PromotionVO;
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
 * Model for PromotionContract, created in PromotionPresenter's constructor.
 */
public class PromotionModel extends PromotionContract.Model {
    @Override
    public Flowable<BaseListVO<PromotionVO>> fetchPromotions(final Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<BaseListVO<PromotionVO>>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<BaseListVO<PromotionVO>> emitter) throws Exception {
                // params arrive with pageNum and pageSize already set by loadPromotions and are
                // passed on as they are.
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(PromotionApi.class).getPromotionList(buildApiRequestBody("XYCashierSoftware.promotion.queryMajorSpecialActivityList", params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<BaseListVO<PromotionVO>>>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<BaseListVO<PromotionVO>> bean) {
                                // A null errCode fails this check as well, so it is reported as an
                                // error rather than as success.
                                if ("0".equals(bean.getErrCode())) {
                                    emitter.onNext(bean.getData());
                                } else {
                                    // Once onError fires, the emitter ignores the onComplete that
                                    // may follow from the inner stream.
                                    emitter.onError(new ApiResultException(bean.getErrMsg(), bean.getGlobalTicket(), bean.getErrCode()));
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
