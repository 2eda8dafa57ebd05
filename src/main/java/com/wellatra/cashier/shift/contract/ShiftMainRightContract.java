package com.wellatra.cashier.shift.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.shift.vo.ShiftSuccVO;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * Pairs a no-argument fetchResult with a body-based fetchSuccess. Each Flowable type has a
 * matching View method: showResult and showSuccess.
 */
public interface ShiftMainRightContract {

    interface View extends IBaseView {

        void showResult(final BoolResultVO data);

        void showSuccess(final ShiftSuccVO data);
    }

    abstract class Presenter extends AbsBasePresenter<ShiftMainRightContract.Model, ShiftMainRightContract.View> {
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<BoolResultVO> fetchResult();

        public abstract Flowable<ShiftSuccVO> fetchSuccess(final Map<String, Object> body);
    }
}
