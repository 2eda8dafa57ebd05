/*
 * Declares the shift main screen. The model's queryExchangeWorkData turns a request body map into
 * a Flowable<ShiftDetailsVO>, and the view takes the result in onDetailsLoaded. The presenter adds
 * no abstract methods of its own.
 */
package com.wellatra.cashier.shift.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.shift.vo.ShiftDetailsVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public interface ShiftMainContract {

    interface View extends IBaseView {

        void onDetailsLoaded(final ShiftDetailsVO data);
    }

    abstract class Presenter extends AbsBasePresenter<ShiftMainContract.Model, ShiftMainContract.View> {
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<ShiftDetailsVO> queryExchangeWorkData(final Map<String, Object> body);
    }
}
