/*
 * Wires the cashier query. The model's queryCashiers maps a request body to a Flowable of one
 * ListPage<CashierVO>, and the view receives that page in showCashiers. The presenter declares no
 * methods of its own, and the page and filter keys go only in the body map.
 */
package com.wellatra.cashier.shift.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.notes.vo.CashierVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Loads one page of the store's cashiers (notes.vo.CashierVO) for the cashier filter.
 */
public interface ShiftSelectCashiersContract {

    interface View extends IBaseView {

        void showCashiers(final ListPage<CashierVO> data);
    }

    abstract class Presenter extends AbsBasePresenter<ShiftSelectCashiersContract.Model, ShiftSelectCashiersContract.View> {
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<ListPage<CashierVO>> queryCashiers(final Map<String, Object> body);
    }
}
