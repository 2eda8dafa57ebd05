package com.wellatra.cashier.shift.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.shift.vo.ShiftDetailsVO;
import com.wellatra.cashier.shift.vo.ShiftSuccVO;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * Shares ShiftDetailsVO with ShiftMainContract and ShiftSuccVO with ShiftMainRightContract, so a
 * change to either VO reaches those views too.
 */
public interface ShiftRecordsRightContract {

    interface View extends IBaseView {

        void showDetails(final ShiftDetailsVO data);

        void showSuccess(final ShiftSuccVO data);
    }

    abstract class Presenter extends AbsBasePresenter<ShiftRecordsRightContract.Model, ShiftRecordsRightContract.View> {
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<ShiftDetailsVO> fetchDetails(final Map<String, Object> body);

        public abstract Flowable<ShiftSuccVO> fetchSuccess(final Map<String, Object> body);
    }
}
