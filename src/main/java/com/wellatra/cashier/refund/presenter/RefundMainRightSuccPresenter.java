/*
 * Loads the product list for a set of refer ids and submits a batch stock-in of returned goods,
 * reporting each outcome to the view. Both calls run the RefundMainRightSuccModel request on the
 * IO scheduler and deliver on the Android main thread, with the MvpSubscriber loading flag turned
 * on. Errors are routed differently: a failed product list goes to showMessage, and a failed batch
 * stock-in goes to showErrorMessage.
 */
package com.wellatra.cashier.refund.presenter;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.refund.contract.RefundMainRightSuccContract;
import com.wellatra.cashier.refund.model.RefundMainRightSuccModel;
import com.wellatra.cashier.refund.vo.BatchStockResultVO;
import com.wellatra.cashier.refund.vo.SingleProductListVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundBatchStockVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundMainRightSuccPresenter extends RefundMainRightSuccContract.Presenter {
    public RefundMainRightSuccPresenter() {
        model = new RefundMainRightSuccModel();
    }

    /**
     * 拉取商品列表
     * @param referIds
     */
    public void queryProductList(List<Long> referIds) {
        Map<String, Object> params = new HashMap<>();
        // The whole id list is sent as a single value under referIdList; an empty or null list is
        // passed on without a check here.
        params.put("referIdList", referIds);
        Flowable<SingleProductListVO> flowable = model.fetchSingleProductList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<SingleProductListVO> mvpSubscriber = new MvpSubscriber<SingleProductListVO>(view) {
            @Override
            public void onRequestSuccess(SingleProductListVO data) {
                RefundMainRightSuccPresenter.this.view.showSingleProductList(data);
            }

            @Override
            public void onRequestError(Throwable t) {
                RefundMainRightSuccPresenter.this.view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        };
        // Enabled before subscribing so the flag is in effect when the request starts, matching
        // checkBatchStock.
        mvpSubscriber.setShowLoading(true);
        flowable.subscribe(mvpSubscriber.toSubscriber());
    }

    /**
     * 退货批量入库
     * @param params
     */
    public void checkBatchStock(ReqRefundBatchStockVO params) {
        // JSON.parseObject yields a fastjson JSONObject, which already implements Map<String,
        // Object>, so no raw cast is needed as with JSON.parse. Gson's defaults drop null fields
        // of the request VO.
        Flowable<BatchStockResultVO> flowable = model.fetchBatchStock(JSON.parseObject(new Gson().toJson(params)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<BatchStockResultVO> mvpSubscriber = new MvpSubscriber<BatchStockResultVO>(view) {
            @Override
            public void onRequestSuccess(BatchStockResultVO data) {
                RefundMainRightSuccPresenter.this.view.showBatchStock(data);
            }

            @Override
            public void onRequestError(Throwable t) {
                RefundMainRightSuccPresenter.this.view.showErrorMessage(t.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        };
        mvpSubscriber.setShowLoading(true);
        flowable.subscribe(mvpSubscriber.toSubscriber());
    }
}
