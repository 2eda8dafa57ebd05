/*
 * Wraps three cashier order calls (commit, cancel and pay) as RxJava Flowables. Each method builds
 * a Retrofit client for the shared API base URL, posts a body built from the caller's params map,
 * and relays the reply through an emitter. An error code of "0" passes the unwrapped data on, any
 * other code becomes an ApiResultException, and call failures and completion pass straight
 * through. Nothing is sent until the returned Flowable is subscribed, and each subscription sends
 * a new request.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.SettlementContract;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.vo.OperationResultVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import okhttp3.RequestBody;

import org.reactivestreams.Subscription;

import retrofit2.Retrofit;

public class SettlementModel extends SettlementContract.Model{
    @Override
    public Flowable<CommitOrderResponseVO> requestCommitOrder(final Map<String, Object> params) {

        // Flowable.create defers the call until subscribe time; BUFFER keeps any result emitted
        // before the downstream has requested it, rather than dropping it or failing.
        return Flowable.create(new FlowableOnSubscribe<CommitOrderResponseVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<CommitOrderResponseVO> emitter) {

                Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                // The params are wrapped together with the API method name into one request body.
                RequestBody body = buildApiRequestBody("XYCashierSoftware.billing.commitOrder", params);

                retrofit.create(CashierApi.class).commitOrder(body).subscribe(new FlowableSubscriber<ApiResultBean<CommitOrderResponseVO>>() {
                    @Override public void onNext(ApiResultBean<CommitOrderResponseVO> resultBean) {
                        // Only an error code of exactly "0" counts as success. A null code or any
                        // other value goes to the error branch, and the exception carries the
                        // server's message, global ticket and code.
                        if ("0".equals(resultBean.getErrCode())) {
                            emitter.onNext(resultBean.getData());
                        } else {
                            emitter.onError(new ApiResultException(resultBean.getErrMsg(), resultBean.getGlobalTicket(), resultBean.getErrCode()));
                        }
                    }
                    // Failures of the call itself reach the subscriber unchanged, not wrapped in
                    // ApiResultException.
                    @Override public void onError(Throwable t) { emitter.onError(t); }
                    @Override public void onComplete() { emitter.onComplete(); }

                    @Override
                    public void onSubscribe(@NonNull Subscription s) { s.request(Integer.MAX_VALUE); }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<OperationResultVO> requestCancelOrder(final Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<OperationResultVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<OperationResultVO> emitter) {

                Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                // This is the same relay as the commit request, but it uses the cancel method name
                // and goes through getOperationResult, so success yields an OperationResultVO.
                RequestBody body = buildApiRequestBody("XYCashierSoftware.notes.cancelOrder", params);

                retrofit.create(CashierApi.class).getOperationResult(body).subscribe(new FlowableSubscriber<ApiResultBean<OperationResultVO>>() {
                    @Override public void onNext(ApiResultBean<OperationResultVO> resultBean) {
                        if ("0".equals(resultBean.getErrCode())) {
                            emitter.onNext(resultBean.getData());
                        } else {
                            emitter.onError(new ApiResultException(resultBean.getErrMsg(), resultBean.getGlobalTicket(), resultBean.getErrCode()));
                        }
                    }

                    @Override public void onError(Throwable t) { emitter.onError(t); }
                    @Override public void onComplete() { emitter.onComplete(); }

                    @Override
                    public void onSubscribe(@NonNull Subscription s) { s.request(Integer.MAX_VALUE); }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }


    @Override
    public Flowable<PayOrderResponseVO> requestPayOrder(final Map<String, Object> params) {

        return Flowable.create(new FlowableOnSubscribe<PayOrderResponseVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<PayOrderResponseVO> emitter) {
                Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                // Unlike the other two requests, the body comes from buildBodyFromParams, and no
                // API method name is passed.
                RequestBody body = buildBodyFromParams(params);

                retrofit.create(CashierApi.class).payOrder(body).subscribe(new FlowableSubscriber<ApiResultBean<PayOrderResponseVO>>() {
                    @Override public void onNext(ApiResultBean<PayOrderResponseVO> resultBean) {
                        // The same success rule applies: only "0" emits the payment response, and
                        // any other code fails the stream with ApiResultException.
                        if ("0".equals(resultBean.getErrCode())) {
                            emitter.onNext(resultBean.getData());
                        } else {
                            emitter.onError(new ApiResultException(resultBean.getErrMsg(), resultBean.getGlobalTicket(), resultBean.getErrCode()));
                        }
                    }
                    @Override public void onError(Throwable t) { emitter.onError(t); }
                    @Override public void onComplete() { emitter.onComplete(); }

                    @Override
                    public void onSubscribe(@NonNull Subscription s) { s.request(Integer.MAX_VALUE); }
                });
            }
        }, BackpressureStrategy.BUFFER);

    }

}
