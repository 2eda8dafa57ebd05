/*
 * Fetches the detail of a delivery order from the notes API as a cold Flowable of
 * DeliveryOrderDetailVO. Unlike the other models here, it decides success by comparing the
 * response's error code with "0" instead of calling isSuccess, and it builds its request with the
 * operation-body helper. Any other code becomes an ApiResultException.
 */
package com.wellatra.cashier.notes.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.notes.NotesApi;
import com.wellatra.cashier.notes.contract.DeliveryOrderDetailContract;
import com.wellatra.cashier.notes.vo.DeliveryOrderDetailVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class DeliveryOrderDetailModel extends DeliveryOrderDetailContract.Model {

    @Override
    public Flowable<DeliveryOrderDetailVO> fetchDeliveryOrderDetail(
            final Map<String, Object> paramMap) {
        // Nothing is requested until subscription, and each subscriber triggers its own call.
        return Flowable.create(new FlowableOnSubscribe<DeliveryOrderDetailVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<DeliveryOrderDetailVO> emitter)
                    throws Exception {
                NotesApi api = getRetrofit(Constant.ApiConst.apiBaseUrl).create(
                        NotesApi.class);
                // The request body comes from buildOperationRequestBody rather than
                // buildApiRequestBody, so it also carries operationSource.
                api.queryDeliveryOrderDetail(buildOperationRequestBody("XYCashierSoftware.notes.queryDeliveryOrderDetail",
                        paramMap)).subscribe(
                        new FlowableSubscriber<ApiResultBean<DeliveryOrderDetailVO>>() {
                            @Override
                            public void onNext(
                                    ApiResultBean<DeliveryOrderDetailVO> listPageApiResultBean) {
                                // Putting the literal first keeps a null error code from throwing,
                                // because null fails the comparison and takes the error branch.
                                // For example, errCode "0" emits the detail, while "1" or null
                                // emits an ApiResultException carrying that code.
                                if ("0".equals(
                                        listPageApiResultBean.getErrCode())) {
                                    emitter.onNext(listPageApiResultBean.getData());
                                } else {
                                    emitter.onError(new ApiResultException(
                                            listPageApiResultBean.getErrMsg(),
                                            listPageApiResultBean.getGlobalTicket(),
                                            listPageApiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Unbounded demand on the upstream; the BUFFER strategy below
                                // stores items the downstream has not requested.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Failures of the call itself arrive here and are passed on
                                // unchanged rather than wrapped in ApiResultException, so
                                // subscribers can tell them apart from business errors.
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
