/*
 * Queries the cashier accounts offered for selection when switching shift, as a Flowable that
 * sends its request on subscription. Subscribing creates the service interface, posts the caller's
 * params under the account-role list method string and relays the reply. Error code "0" emits a
 * ListPage of CashierVO, and any other code raises an ApiResultException with the message, global
 * ticket and code. Transport errors and completion are forwarded unchanged. The emitted list feeds
 * rows whose data type is CashierVO, the type the cashier selection item binds.
 */
package com.wellatra.cashier.shift.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.shift.CashierShiftApi;
import com.wellatra.cashier.shift.contract.ShiftSelectCashiersContract;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * 选择收银员信息model
 */
public class ShiftSelectCashiersModel extends ShiftSelectCashiersContract.Model {

    @Override
    public Flowable<ListPage<CashierVO>> queryCashiers(Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<ListPage<CashierVO>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<ListPage<CashierVO>> emitter) throws Exception {
                CashierShiftApi api = getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierShiftApi.class);
                // The method string sits under a base namespace rather than the shift one used by
                // the other models, but the request goes through the same shift service interface.
                api.getCashierList(buildApiRequestBody("XYCashierSoftware.base.queryAccountRoleList", params)).subscribe(new FlowableSubscriber<ApiResultBean<ListPage<CashierVO>>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription subscription) {
                        // Long.MAX_VALUE requests without limit, so nothing from the inner stream
                        // waits on demand.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<ListPage<CashierVO>> apiResultBean) {
                        if ("0".equals(apiResultBean.getErrCode())) {
                            // The page is passed on whole. Choosing the selected cashier is left
                            // to whoever renders it.
                            emitter.onNext(apiResultBean.getData());
                        } else {
                            // A failed code ends the stream with ApiResultException, and no list
                            // is emitted for that reply.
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
