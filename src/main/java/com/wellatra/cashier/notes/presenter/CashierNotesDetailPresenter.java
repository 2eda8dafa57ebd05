/*
 * Loads one cashier order's detail for the detail view, choosing the refund-rights query or the
 * plain order-detail query by a flag. The request runs on the IO scheduler. The view then gets
 * either the loaded detail or only the error's message text, on the Android main thread.
 */
package com.wellatra.cashier.notes.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.notes.contract.CashierNotesDetailContract;
import com.wellatra.cashier.notes.model.CashierNotesDetailModel;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CashierNotesDetailPresenter extends CashierNotesDetailContract.Presenter {

    public CashierNotesDetailPresenter(){
        model = new CashierNotesDetailModel();
    }

    @Override
    public void loadDetail(boolean isRefund, String orderNo) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("orderNo",orderNo);
        // Both queries receive the same single-entry map keyed "orderNo"; only the model method
        // differs.
        Flowable<CashierNotesDetailVO> flowable = isRefund ? model.queryRefundRights(paramsMap) : model.queryOrderDetail(paramsMap);
        MvpSubscriber<CashierNotesDetailVO> mvpSubscriber = new MvpSubscriber<CashierNotesDetailVO>(view) {

            @Override
            public void onRequestError(Throwable t) {
                CashierNotesDetailPresenter.this.view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestSuccess(CashierNotesDetailVO songMenuVO) {
                CashierNotesDetailPresenter.this.view.onNotesDetailLoaded(songMenuVO);
            }

            @Override
            public void onRequestFinished() {}
        };
        // Only refund queries set the loading flag, so an ordinary detail load runs without it.
        mvpSubscriber.setShowLoading(isRefund);
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(mvpSubscriber.toSubscriber());
    }
}
