/*
 * Loads one page of order notes by calling the notes API's order-list operation and exposes it as
 * a cold Flowable of ListPage<CashierNotesVO>. It emits the page on success, and otherwise an
 * ApiResultException carrying the server's message, global ticket and error code.
 */
package com.wellatra.cashier.notes.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.notes.NotesApi;
import com.wellatra.cashier.notes.contract.CashierNotesListContract;
import com.wellatra.cashier.notes.vo.CashierNotesVO;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * 类功能：流水单列表model
 */

public class CashierNotesListModel extends CashierNotesListContract.Model {

    @Override
    public Flowable<ListPage<CashierNotesVO>> queryOrderList(final Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<ListPage<CashierNotesVO>>() {
            @Override
            public void subscribe(final FlowableEmitter<ListPage<CashierNotesVO>> emitter) throws Exception {

                // A fresh API proxy for the base URL in Constant is obtained on each subscription.
                NotesApi api = getRetrofit(Constant.ApiConst.apiBaseUrl).create(NotesApi.class);
                // params go unchanged into the request body, so the paging and filter values
                // chosen by the caller decide which page comes back.
                api.queryOrderList(buildApiRequestBody("XYCashierSoftware.notes.queryOrderList", params)).subscribe(new FlowableSubscriber<ApiResultBean<ListPage<CashierNotesVO>>>() {
                    @Override
                    public void onNext(ApiResultBean<ListPage<CashierNotesVO>> listPageApiResultBean) {
                        if (listPageApiResultBean.isSuccess()) {
                            emitter.onNext(listPageApiResultBean.getData());
                        } else {
                            // Turning a non-success response into an error ends the stream, so the
                            // subscriber receives an error rather than an empty or partial page.
                            emitter.onError(new ApiResultException(listPageApiResultBean.getErrMsg(), listPageApiResultBean.getGlobalTicket(), listPageApiResultBean.getErrCode()));
                        }
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Asks for every item at once; back-pressure is left to the BUFFER
                        // strategy of the outer Flowable.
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
