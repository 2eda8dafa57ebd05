/*
 * Loads the merchant list for the store picker. StoreSelectModel is queried with no parameters on
 * an IO thread, and the resulting BusinessVO list or the error message reaches the view on the
 * main thread.
 */
package com.wellatra.cashier.user.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.user.contract.StoreSelectContract;
import com.wellatra.cashier.user.model.StoreSelectModel;
import com.wellatra.cashier.user.vo.user.BusinessVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class StoreSelectPresenter extends StoreSelectContract.Presenter {

    public StoreSelectPresenter() {
        model = new StoreSelectModel();
    }

    @Override
    public void loadStores() {
        // No parameter map is sent; null is passed to the query.
        model.queryMerchantList(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<List<BusinessVO>>(view, true) {
                    @Override
                    public void onRequestError(Throwable e) {
                        StoreSelectPresenter.this.view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(List<BusinessVO> result) {
                        // The result is passed on untouched, with no sorting or filtering here.
                        StoreSelectPresenter.this.view.showStores(result);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
