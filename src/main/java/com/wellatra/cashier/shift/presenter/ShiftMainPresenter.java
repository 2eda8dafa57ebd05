/*
 * Loads the current shift's handover details for the main shift screen. The constructor binds a
 * ShiftMainModel to the inherited model field. loadShiftDetails runs the model query on an IO
 * thread and passes the result, or the error message, to the inherited view on the Android main
 * thread. Its finish callback does nothing.
 */
package com.wellatra.cashier.shift.presenter;

import com.wellatra.cashier.shift.contract.ShiftMainContract;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.shift.model.ShiftMainModel;
import com.wellatra.cashier.shift.vo.ShiftDetailsVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ShiftMainPresenter extends ShiftMainContract.Presenter {

    public ShiftMainPresenter(){
        model = new ShiftMainModel();
    }

    //load data
    public void loadShiftDetails() {
        // The query is called with null, so no filter or parameter map is built for it.
        Flowable<ShiftDetailsVO> flowable = model.queryExchangeWorkData(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<ShiftDetailsVO> subscriber = new MvpSubscriber<ShiftDetailsVO>(view) {
            @Override
            public void onRequestSuccess(ShiftDetailsVO shiftDetailsVO) {
                ShiftMainPresenter.this.view.onDetailsLoaded(shiftDetailsVO);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                ShiftMainPresenter.this.view.showMessage(throwable.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        };
        // The flag is set before subscribe so that it is already in place when the request starts.
        subscriber.setShowLoading(true);
        flowable.subscribe(subscriber.toSubscriber());
    }
}
