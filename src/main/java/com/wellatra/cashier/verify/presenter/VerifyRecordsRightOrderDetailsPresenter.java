/*
 * Fetches one order's detail by order number and passes the CashierNotesDetailVO to
 * view.showOrderDetails, or the error text to view.showMessage. It uses CashierNotesDetailModel
 * from the notes package as its model rather than a verify-specific one.
 */
package com.wellatra.cashier.verify.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.notes.model.CashierNotesDetailModel;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;
import com.wellatra.cashier.verify.contract.VerifyRecordsRightOrderDetailsContract;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VerifyRecordsRightOrderDetailsPresenter extends VerifyRecordsRightOrderDetailsContract.Presenter {

    public VerifyRecordsRightOrderDetailsPresenter(){
        this.model = new CashierNotesDetailModel();
    }

    public void queryOrderDetail(String orderNo) {
        Map<String, Object> params = new HashMap<>();
        // The order number is the only parameter. The request runs on the IO scheduler and the
        // callbacks run on the Android main thread, with no loading flag set.
        params.put("orderNo", orderNo);
        this.model.queryOrderDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<CashierNotesDetailVO>(this.view) {
            @Override
            public void onRequestError(Throwable e) {
                VerifyRecordsRightOrderDetailsPresenter.this.view.showMessage(e.getMessage());
            }

            @Override
            public void onRequestSuccess(CashierNotesDetailVO result) {
                VerifyRecordsRightOrderDetailsPresenter.this.view.showOrderDetails(result);
            }

            @Override
            public void onRequestFinished() {

            }
        }.toSubscriber());
    }

}
