/*
 * Submits refund applications and refund updates for the main refund screen and forwards each
 * outcome to its view. Both methods turn their request VO into a map and call the matching
 * RefundMainRightOperModel method on the IO scheduler. They deliver success data, or the error
 * message, to view on the Android main thread through an MvpSubscriber whose loading flag is set.
 */
package com.wellatra.cashier.refund.presenter;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.refund.contract.RefundMainRightOperContract;
import com.wellatra.cashier.refund.model.RefundMainRightOperModel;
import com.wellatra.cashier.refund.vo.RefundResultVO;
import com.wellatra.cashier.refund.vo.RefundUpdatingVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundApplyVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundUpdatingVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

/**
 * Description：退款
 */
public class RefundMainRightOperPresenter extends RefundMainRightOperContract.Presenter {
    public RefundMainRightOperPresenter() {
        model = new RefundMainRightOperModel();
    }

    public void applyRefund(ReqRefundApplyVO params) {
        // The request VO is serialized with Gson and re-parsed with fastjson to get a key/value
        // map. Keys therefore follow Gson's field naming, and under Gson's default settings null
        // fields are left out. JSON.parse returns Object, hence the raw Map cast.
        Flowable<RefundResultVO> flowable = model.fetchRefundResult((Map) JSON.parse(new Gson().toJson(params)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<RefundResultVO> mvpSubscriber = new MvpSubscriber<RefundResultVO>(view) {
            @Override
            public void onRequestSuccess(RefundResultVO data) {
                RefundMainRightOperPresenter.this.view.showRefundResult(data);
            }

            @Override
            public void onRequestError(Throwable t) {
                RefundMainRightOperPresenter.this.view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        };
        // Set before subscribing so the flag is already in place when the request starts.
        mvpSubscriber.setShowLoading(true);
        flowable.subscribe(mvpSubscriber.toSubscriber());
    }

    public void updateRefund(ReqRefundUpdatingVO params) {
        // Same Gson-to-fastjson conversion and thread hand-off as applyRefund, with the result
        // going to showRefundUpdating.
        Flowable<RefundUpdatingVO> flowable = model.fetchRefundUpdating((Map) JSON.parse(new Gson().toJson(params)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<RefundUpdatingVO> mvpSubscriber = new MvpSubscriber<RefundUpdatingVO>(view) {
            @Override
            public void onRequestSuccess(RefundUpdatingVO data) {
                RefundMainRightOperPresenter.this.view.showRefundUpdating(data);
            }

            @Override
            public void onRequestError(Throwable t) {
                RefundMainRightOperPresenter.this.view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        };
        mvpSubscriber.setShowLoading(true);
        flowable.subscribe(mvpSubscriber.toSubscriber());
    }
}
