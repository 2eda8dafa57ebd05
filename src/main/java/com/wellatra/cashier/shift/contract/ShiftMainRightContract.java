package com.wellatra.cashier.shift.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.shift.vo.ShiftSuccVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Pairs a no-argument checkRight with a body-based exchangeWork. Each Flowable type has a
 * matching View method: onCheckResult and onSaveSuccess.
 */
public interface ShiftMainRightContract {

    interface View extends IBaseView {

        void onCheckResult(final BoolResultVO data);

        void onSaveSuccess(final ShiftSuccVO data);
    }

    abstract class Presenter extends AbsBasePresenter<ShiftMainRightContract.Model, ShiftMainRightContract.View> {
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<BoolResultVO> checkRight();

        public abstract Flowable<ShiftSuccVO> exchangeWork(final Map<String, Object> body);
    }
}
