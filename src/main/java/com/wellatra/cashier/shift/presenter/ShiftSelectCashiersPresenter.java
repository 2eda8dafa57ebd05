/*
 * Loads cashiers one page at a time for a cashier picker. loadCashiers builds a map with the
 * requested page index and a fixed page size of 30, then runs the model query on an IO thread. It
 * sends the ListPage of CashierVO, or the error message, to the view on the Android main thread.
 */
package com.wellatra.cashier.shift.presenter;

import com.wellatra.cashier.shift.contract.ShiftSelectCashiersContract;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.shift.model.ShiftSelectCashiersModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShiftSelectCashiersPresenter extends ShiftSelectCashiersContract.Presenter {

    public ShiftSelectCashiersPresenter(){
        model = new ShiftSelectCashiersModel();
    }

    //load data

    public void loadCashiers(int pageIndex) {
        // Example: loadCashiers(1) sends {pageIndex=1, pageSize=30}. No filter key is added, and
        // whether pages count from 0 or 1 is left to the model.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 30);
        model.queryCashiers(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<ListPage<CashierVO>>(view) {
                    @Override
                    public void onRequestSuccess(ListPage<CashierVO> listPage) {
                        ShiftSelectCashiersPresenter.this.view.showCashiers(listPage);
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        ShiftSelectCashiersPresenter.this.view.showMessage(throwable.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

}
