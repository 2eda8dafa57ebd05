/*
 * Backs the material image screen with two remote calls that follow one pattern: uploadMaterial
 * posts an image upload and getMaterialImgs queries images. Both return a BaseListVO through a
 * cold Flowable. Each subscription builds a SettingsApi client for the base URL, wraps params with
 * the call's API method name, and unwraps the ApiResultBean. Code "0" emits the data, any other
 * code fails with an ApiResultException, and transport errors and completion are relayed. The
 * class declares no fields, so neither call depends on the other having run.
 */
package com.wellatra.cashier.settings.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.settings.SettingsApi;
import com.wellatra.cashier.settings.contract.MaterialImgsContract;
import com.wellatra.cashier.settings.vo.MaterialImgVO;
import com.wellatra.cashier.settings.vo.MaterialUploadResultVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class MaterialImgsModel extends MaterialImgsContract.Model {

    /**
     * Subscribing twice uploads twice, because the request is sent inside subscribe rather than
     * once when the Flowable is built.
     */
    @Override
    public Flowable<BaseListVO<MaterialUploadResultVO>> uploadMaterial(final Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<BaseListVO<MaterialUploadResultVO>>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<BaseListVO<MaterialUploadResultVO>> emitter) throws Exception {
                // params is the only input, so everything the upload needs must already be in it
                // when a subscriber arrives.
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(SettingsApi.class)
                        .getMaterialUploadResults(buildApiRequestBody("XYCashierSoftware.material.imgUpload", params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<BaseListVO<MaterialUploadResultVO>>>() {
                    @Override
                    public void onNext(ApiResultBean<BaseListVO<MaterialUploadResultVO>> bean) {
                        if ("0".equals(bean.getErrCode())) {
                            // With errCode "0" the data is emitted even for an empty list. A null
                            // data is turned by the RxJava 3 emitter into a NullPointerException
                            // error instead of an item.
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
                        s.request(Integer.MAX_VALUE); //告诉上游事件最大个数
                    }

                });
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Same shape as uploadMaterial. Only the SettingsApi method, the method name string and the
     * item type differ.
     */
    @Override
    public Flowable<BaseListVO<MaterialImgVO>> getMaterialImgs(final Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<BaseListVO<MaterialImgVO>>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<BaseListVO<MaterialImgVO>> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(SettingsApi.class)
                        .getMaterialImgs(buildApiRequestBody("XYCashierSoftware.material.queryImgsByPid", params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<BaseListVO<MaterialImgVO>>>() {
                    @Override
                    public void onNext(ApiResultBean<BaseListVO<MaterialImgVO>> bean) {
                        if ("0".equals(bean.getErrCode())) {
                            // A successful query emits one BaseListVO holding all images returned
                            // by the call, not one item per image.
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
                        // Integer.MAX_VALUE is a bounded demand, unlike Long.MAX_VALUE, which
                        // means unbounded, but it is far more than the single response expected.
                        s.request(Integer.MAX_VALUE); //告诉上游事件最大个数
                    }

                });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
