/*
 * Reads and writes the secondary screen configuration through the settings API. getScreenConfig
 * sends a request with no parameters and emits a SecondaryScreenConfigVO. saveScreenConfig sends
 * the caller's params under an update-or-create method name and emits a ResultBoleanVO. Both build
 * a SettingsApi client for the base URL on each subscription and check the ApiResultBean errCode.
 * They forward data only for "0" and turn any other code into an ApiResultException, while
 * upstream errors and completion pass straight through.
 */
package com.wellatra.cashier.settings.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.settings.SettingsApi;
import com.wellatra.cashier.settings.contract.PresentationSettingContract;
import com.wellatra.cashier.settings.vo.SecondaryScreenConfigVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Subscription;

public class PresentationSettingModel extends PresentationSettingContract.Model {

    @Override
    public Flowable<SecondaryScreenConfigVO> getScreenConfig() {
        return Flowable.create(new FlowableOnSubscribe<SecondaryScreenConfigVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<SecondaryScreenConfigVO> emitter) throws Exception {
                // null is passed as params because this query takes no input from the caller.
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(SettingsApi.class)
                        .getSecondaryScreenConfig(buildApiRequestBody("XYCashierSoftware.presentation.querySecondaryScreenConfig", null))
                        .subscribe(new FlowableSubscriber<ApiResultBean<SecondaryScreenConfigVO>>() {
                    @Override
                    public void onNext(ApiResultBean<SecondaryScreenConfigVO> bean) {
                        // Example: errCode "0" with a config emits it once, and the upstream
                        // onComplete then completes the stream. With errCode "1" only the
                        // ApiResultException is delivered, since the emitter ignores the later
                        // onComplete.
                        if ("0".equals(bean.getErrCode())) {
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
     * Each subscription sends the save again, so resubscribing or retrying repeats the write on
     * the server.
     */
    @Override
    public Flowable<ResultBoleanVO> saveScreenConfig(final Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<ResultBoleanVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<ResultBoleanVO> emitter) throws Exception {
                // The save reuses the generic getBoolResult API method, and the server's answer is
                // read as a ResultBoleanVO.
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(SettingsApi.class)
                        .getBoolResult(buildApiRequestBody("XYCashierSoftware.presentation.updateOrCreateSSConfig", params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<ResultBoleanVO>>() {
                    @Override
                    public void onNext(ApiResultBean<ResultBoleanVO> bean) {
                        if ("0".equals(bean.getErrCode())) {
                            // Success here only means errCode was "0". The content of
                            // ResultBoleanVO is passed on unread, so callers decide from it what
                            // the save achieved.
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
                        // A single response is expected, so this large finite demand lets it
                        // arrive without any further request calls.
                        s.request(Integer.MAX_VALUE); //告诉上游事件最大个数
                    }

                });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
