package com.wellatra.cashier.shift.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.shift.vo.ShiftCashierVO;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * Uses the same ListPage<ShiftCashierVO> type as SubStoreSelectContract.showCashiers, so changing
 * ShiftCashierVO affects both screens.
 */
public interface ShiftSelectCashiersContract {

    interface View extends IBaseView {

        void showCashiers(final ListPage<ShiftCashierVO> data);
    }

    abstract class Presenter extends AbsBasePresenter<ShiftSelectCashiersContract.Model, ShiftSelectCashiersContract.View> {
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<ListPage<ShiftCashierVO>> fetchCashiers(final Map<String, Object> body);
    }
}
