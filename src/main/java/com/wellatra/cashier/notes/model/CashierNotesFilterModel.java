/*
 * Fetches one ListPage of CashierVO entries from the notes API's account-role list operation and
 * relays it downstream as a cold Flowable. A response whose success flag is false is turned into
 * an ApiResultException instead of an item.
 */
package com.wellatra.cashier.notes.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.notes.NotesApi;
import com.wellatra.cashier.notes.contract.CashierNotesFilterContract;
import com.wellatra.cashier.notes.vo.CashierVO;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.Map;

import org.reactivestreams.Subscription;

public class CashierNotesFilterModel extends CashierNotesFilterContract.Model {
    @Override
    public Flowable<ListPage<CashierVO>> queryAccountRoles(final Map<String, Object> paramsMap) {
        // Nothing runs when the method is called; the request is sent anew on every subscription.
        return Flowable.create(new FlowableOnSubscribe<ListPage<CashierVO>>() {

            @Override
            public void subscribe(final FlowableEmitter<ListPage<CashierVO>> emitter) throws Exception {

                NotesApi api = getRetrofit(Constant.ApiConst.apiBaseUrl).create(NotesApi.class);

                // paramsMap goes as-is into the request body under the account-role list operation
                // name, so any paging or filter keys must already be in it.
                api.queryAccountRoleList(buildApiRequestBody("XYCashierSoftware.base.queryAccountRoleList",paramsMap))
                        .subscribe(new FlowableSubscriber<ApiResultBean<ListPage<CashierVO>>>() {
                            @Override
                            public void onNext(
                                    ApiResultBean<ListPage<CashierVO>> listPageApiResultBean) {
                                // Only the page inside the wrapper is emitted; if getData()
                                // returns null, an RxJava 3 emitter reports a NullPointerException
                                // instead of an item.
                                if (listPageApiResultBean.isSuccess()) {
                                    emitter.onNext(listPageApiResultBean.getData());
                                } else {
                                    emitter.onError(new ApiResultException(
                                            listPageApiResultBean.getErrMsg(),
                                            listPageApiResultBean.getGlobalTicket(), listPageApiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onComplete() {
                                // Upstream completion is forwarded; after an earlier onError the
                                // emitter has already terminated and ignores it.
                                emitter.onComplete();
                            }

                            @Override
                            public void onSubscribe(Subscription s) {
                                // Unbounded demand, with the outer BUFFER strategy absorbing items
                                // the downstream has not requested yet.
                                s.request(Long.MAX_VALUE);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
