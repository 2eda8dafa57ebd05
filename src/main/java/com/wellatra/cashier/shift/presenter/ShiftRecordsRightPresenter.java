/*
 * Loads the full details of one stored shift handover record, chosen by id. The id goes into a
 * request map, and the model query runs on an IO thread. The ShiftDetailsVO, or the error message,
 * reaches the inherited view on the Android main thread. The loading flag is set before
 * subscribing.
 */
package com.wellatra.cashier.shift.presenter;

import com.wellatra.cashier.shift.contract.ShiftRecordsRightContract;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.shift.model.ShiftRecordsRightModel;
import com.wellatra.cashier.shift.vo.ShiftDetailsVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShiftRecordsRightPresenter extends ShiftRecordsRightContract.Presenter {

    public ShiftRecordsRightPresenter(){
        model = new ShiftRecordsRightModel();
    }

    //load data

    /**
     * @param id 交接班记录id
     */
    public void loadRecordDetails(long id) {
        Map<String, Object> map = new HashMap<>();
        // The long id is autoboxed into a Long under recordId. Nothing checks it here, so zero or
        // negative ids reach the model as they are.
        map.put("recordId", id);
        Flowable<ShiftDetailsVO> flowable = model.queryExchangeDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<ShiftDetailsVO> subscriber = new MvpSubscriber<ShiftDetailsVO>(view) {
            @Override
            public void onRequestSuccess(ShiftDetailsVO shiftDetailsVO) {
                ShiftRecordsRightPresenter.this.view.onDetailsLoaded(shiftDetailsVO);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                ShiftRecordsRightPresenter.this.view.showMessage(throwable.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        };
        subscriber.setShowLoading(true);
        flowable.subscribe(subscriber.toSubscriber());
    }
}
