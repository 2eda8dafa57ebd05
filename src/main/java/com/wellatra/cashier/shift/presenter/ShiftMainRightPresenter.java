/*
 * Checks whether a shift handover may go ahead, and submits the handover record. Both methods
 * follow one pattern: the model call runs on an IO thread, results come back on the Android main
 * thread, and the success value or error message goes to the inherited view. checkShiftAllowed
 * uses the two-argument subscriber constructor and leaves the loading flag alone. saveShift sets
 * that flag before subscribing.
 */
package com.wellatra.cashier.shift.presenter;

import com.wellatra.cashier.shift.contract.ShiftMainRightContract;
import com.alibaba.fastjson.JSON;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.shift.model.ShiftMainRightModel;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.shift.vo.ShiftDetailsVO;
import com.wellatra.cashier.shift.vo.ShiftSuccVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ShiftMainRightPresenter extends ShiftMainRightContract.Presenter {

    public ShiftMainRightPresenter(){
        model = new ShiftMainRightModel();
    }


    public void checkShiftAllowed() {
        Flowable<BoolResultVO> flowable = model.checkRight()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<BoolResultVO> subscriber = new MvpSubscriber<BoolResultVO>(view, true) {
            @Override
            public void onRequestSuccess(BoolResultVO boolResultVO) {
                // The whole BoolResultVO is handed to the view, and its result field is not read
                // here.
                ShiftMainRightPresenter.this.view.onCheckResult(boolResultVO);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                ShiftMainRightPresenter.this.view.showMessage(throwable.getMessage());
            }

            @Override
            public void onRequestFinished() {
            }
        };
        flowable.subscribe(subscriber.toSubscriber());
    }


    public void saveShift(ShiftDetailsVO shiftDetailsVO) {
        // fastjson turns the VO into a JSON string and parses it back as a JSONObject. The model
        // therefore receives a map of the serialized properties, not the ShiftDetailsVO instance.
        Flowable<ShiftSuccVO> flowable = model
                .exchangeWork(JSON.parseObject(JSON.toJSONString(shiftDetailsVO)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<ShiftSuccVO> subscriber = new MvpSubscriber<ShiftSuccVO>(view) {
            @Override
            public void onRequestSuccess(ShiftSuccVO shiftSuccVO) {
                ShiftMainRightPresenter.this.view.onSaveSuccess(shiftSuccVO);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                ShiftMainRightPresenter.this.view.showMessage(throwable.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        };
        subscriber.setShowLoading(true);
        flowable.subscribe(subscriber.toSubscriber());
    }
}
