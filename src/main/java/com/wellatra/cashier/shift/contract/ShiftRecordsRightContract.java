/*
 * Declares the shift detail lookup. queryExchangeDetail takes a request body map and yields a
 * Flowable<ShiftDetailsVO> for onDetailsLoaded. The View method has the same signature as the one
 * in ShiftMainContract.View, so one class could implement both interfaces with a single method.
 */
package com.wellatra.cashier.shift.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.shift.vo.ShiftDetailsVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Shares ShiftDetailsVO with ShiftMainContract, so a change to that VO reaches those views too.
 */
public interface ShiftRecordsRightContract {

    interface View extends IBaseView {

        void onDetailsLoaded(final ShiftDetailsVO data);
    }

    abstract class Presenter extends AbsBasePresenter<ShiftRecordsRightContract.Model, ShiftRecordsRightContract.View> {
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<ShiftDetailsVO> queryExchangeDetail(final Map<String, Object> body);
    }
}
