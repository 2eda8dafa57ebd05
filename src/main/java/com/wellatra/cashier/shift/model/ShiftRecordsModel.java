/*
 * Loads one page of shift records from the server as a Flowable that sends its request on
 * subscription. Subscribing creates the service interface, posts the caller's params under the
 * paged record-query method string and relays the reply. Error code "0" emits the ListPage, while
 * any other code raises an ApiResultException with the message, global ticket and code. Transport
 * failures and completion are forwarded unchanged. The params map goes to buildApiRequestBody as
 * given; this class adds only the method string.
 */
package com.wellatra.cashier.shift.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.shift.CashierShiftApi;
import com.wellatra.cashier.shift.contract.ShiftRecordsContract;
import com.wellatra.cashier.shift.vo.ShiftRecordVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * 交接班信息model
 */
public class ShiftRecordsModel extends ShiftRecordsContract.Model {

    @Override
    public Flowable<ListPage<ShiftRecordVO>> queryShiftRecords(Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<ListPage<ShiftRecordVO>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<ListPage<ShiftRecordVO>> emitter) throws Exception {
                CashierShiftApi api = getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierShiftApi.class);
                // Each subscription sends a fresh request, so re-subscribing reloads the page
                // instead of replaying an earlier result.
                api.getShiftRecordList(buildApiRequestBody("XYCashierSoftware.shift.queryShiftRecordByPage", params)).subscribe(new FlowableSubscriber<ApiResultBean<ListPage<ShiftRecordVO>>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription subscription) {
                        // Unbounded demand; BUFFER below absorbs items the downstream has not yet
                        // requested.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<ListPage<ShiftRecordVO>> apiResultBean) {
                        if ("0".equals(apiResultBean.getErrCode())) {
                            // The whole ListPage is emitted as returned. This class does no
                            // filtering or merging of pages.
                            emitter.onNext(apiResultBean.getData());
                        } else {
                            // A non-"0" code ends the stream, and no page is emitted for that
                            // reply.
                            emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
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
