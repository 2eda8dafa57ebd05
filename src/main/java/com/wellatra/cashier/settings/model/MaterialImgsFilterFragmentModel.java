/*
 * Loads image groups as a Flowable<BaseListVO<ImgGroupModelVO>> for the material image filter. On
 * each subscription it builds a SettingsApi client for the base URL and sends params under the
 * getImgGroupsByPidAndCid method name. It then maps the ApiResultBean envelope: code "0" forwards
 * the list, other codes fail with an ApiResultException, and upstream errors and completion are
 * passed on.
 */
package com.wellatra.cashier.settings.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.settings.SettingsApi;
import com.wellatra.cashier.settings.contract.MaterialImgsFilterContract;
import com.wellatra.cashier.settings.vo.ImgGroupModelVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class MaterialImgsFilterFragmentModel extends MaterialImgsFilterContract.Model {

    /**
     * params is final so the anonymous class can capture it. It is read only when a subscriber
     * arrives, so changes made to the map before subscription show up in the request.
     */
    @Override
    public Flowable<BaseListVO<ImgGroupModelVO>> getImgGroups(final Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<BaseListVO<ImgGroupModelVO>>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<BaseListVO<ImgGroupModelVO>> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(SettingsApi.class)
                        .getImgGroups(buildApiRequestBody("XYCashierSoftware.material.getImgGroupsByPidAndCid", params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<BaseListVO<ImgGroupModelVO>>>() {
                    @Override
                    public void onNext(ApiResultBean<BaseListVO<ImgGroupModelVO>> bean) {
                        if ("0".equals(bean.getErrCode())) {
                            // The whole list object is emitted at once. An empty list still counts
                            // as success, because only errCode is checked.
                            emitter.onNext(bean.getData());
                        } else {
                            emitter.onError(new ApiResultException(bean.getErrMsg(),
                                    bean.getGlobalTicket(), bean.getErrCode()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        emitter.onError(t);
                    }

                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Integer.MAX_VALUE is a finite demand, but it is far beyond the one
                        // response a single call produces.
                        s.request(Integer.MAX_VALUE); //告诉上游事件最大个数
                    }

                });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
