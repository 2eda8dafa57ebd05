/*
 * Fetches the detail of one coupon write-off record by code and passes it to
 * view.showCouponDetails, or the error message to view.showMessage. The query runs on the IO
 * scheduler, and results arrive on the Android main thread.
 */
package com.wellatra.cashier.verify.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.verify.contract.VerifyRecordsRightCouponDetailsContract;
import com.wellatra.cashier.verify.model.VerifyRecordsRightCouponDetailsModel;
import com.wellatra.cashier.verify.vo.WriteOffCouponVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VerifyRecordsRightCouponDetailsPresenter extends VerifyRecordsRightCouponDetailsContract.Presenter {

    public VerifyRecordsRightCouponDetailsPresenter(){
        this.model = new VerifyRecordsRightCouponDetailsModel();
    }

    public void queryCouponRecord(String code) {
        Map<String, Object> params = new HashMap<>();
        // Only the code is sent, without the useScene value that the main-screen coupon calls add.
        // Unlike those calls, no loading flag is set before subscribing.
        params.put("code", code);
        this.model.queryCouponDetails(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<WriteOffCouponVO>(this.view) {
            @Override
            public void onRequestError(Throwable e) {
                VerifyRecordsRightCouponDetailsPresenter.this.view.showMessage(e.getMessage());
            }

            @Override
            public void onRequestSuccess(WriteOffCouponVO result) {
                VerifyRecordsRightCouponDetailsPresenter.this.view.showCouponDetails(result);
            }

            @Override
            public void onRequestFinished() {

            }
        }.toSubscriber());
    }

}
