/*
 * Wraps two remote queries about one order as cold Flowables. One asks the notes API for the order
 * detail; the other asks the refund API for that order's refund rights, and both yield the same
 * detail value object. Each method builds the request body from a fixed operation name plus the
 * caller's map, subscribes to the Retrofit call and relays its signals to the downstream emitter.
 * A response whose success flag is false becomes an ApiResultException instead of an item.
 */
package com.wellatra.cashier.notes.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.notes.NotesApi;
import com.wellatra.cashier.notes.contract.CashierNotesDetailContract;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;
import com.wellatra.cashier.refund.RefundApi;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.Map;

import org.reactivestreams.Subscription;

public class CashierNotesDetailModel extends CashierNotesDetailContract.Model {

    /**
     * 查询订单详情
     */
    @Override
    public Flowable<CashierNotesDetailVO> queryOrderDetail(final Map<String, Object> params) {
        // Flowable.create defers the work, so no request is sent until something subscribes, and
        // each new subscription sends its own request.
        return Flowable.create(new FlowableOnSubscribe<CashierNotesDetailVO>() {
            @Override
            public void subscribe(final FlowableEmitter<CashierNotesDetailVO> emitter) throws Exception {

                NotesApi api = getRetrofit(Constant.ApiConst.apiBaseUrl).create(NotesApi.class);
                // The string names the remote operation inside the request body, and params are
                // passed through unchanged, so the caller must already have put every value the
                // operation needs into the map.
                api.queryOrderDetail(buildApiRequestBody("XYCashierSoftware.notes.queryOrderDetail", params)).subscribe(new FlowableSubscriber<ApiResultBean<CashierNotesDetailVO>>() {
                    @Override
                    public void onNext(ApiResultBean<CashierNotesDetailVO> apiResultBean) {
                        if (apiResultBean.isSuccess()) {
                            emitter.onNext(apiResultBean.getData());
                        } else {
                            // A failed business response becomes an error carrying the server's
                            // message, global ticket and error code, and its data is dropped.
                            emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                        }
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests everything up front so the upstream is never throttled; the
                        // BUFFER strategy on the outer Flowable then holds items the downstream
                        // has not asked for yet.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        emitter.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        // If onNext already signalled an error, the emitter has terminated and
                        // ignores this completion.
                        emitter.onComplete();
                    }

                });
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * 查询退款权益
     */
    @Override
    public Flowable<CashierNotesDetailVO> queryRefundRights(final Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<CashierNotesDetailVO>() {
            @Override
            public void subscribe(final FlowableEmitter<CashierNotesDetailVO> emitter) throws Exception {

                // Goes through the refund API rather than NotesApi, but the response is parsed
                // into the same CashierNotesDetailVO type that queryOrderDetail returns.
                RefundApi api = getRetrofit(Constant.ApiConst.apiBaseUrl).create(RefundApi.class);
                api.queryOrderDetailToRights(buildApiRequestBody("XYCashierSoftware.refund.queryOrderDetailToRights", params)).subscribe(new FlowableSubscriber<ApiResultBean<CashierNotesDetailVO>>() {
                    @Override
                    public void onNext(ApiResultBean<CashierNotesDetailVO> apiResultBean) {
                        if (apiResultBean.isSuccess()) {
                            emitter.onNext(apiResultBean.getData());
                        } else {
                            emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                        }
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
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
