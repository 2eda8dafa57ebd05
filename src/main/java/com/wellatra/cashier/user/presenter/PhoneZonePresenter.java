/*
 * Loads the list of phone region zones for the view. The model query runs on an IO thread, and the
 * list or the error message is delivered on the main thread.
 */
package com.wellatra.cashier.user.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.user.contract.PhoneZoneContract;
import com.wellatra.cashier.user.model.PhoneZoneModel;
import com.wellatra.cashier.user.vo.PhoneZoneInfoVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class PhoneZonePresenter extends PhoneZoneContract.Presenter {

    public PhoneZonePresenter() {
        model = new PhoneZoneModel();
    }

    public void loadPhoneZones() {
        // No parameter map is sent; null is passed to the query instead.
        model.queryPhoneZones(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<List<PhoneZoneInfoVO>>(view, true) {
                    @Override
                    public void onRequestError(Throwable e) {
                        PhoneZonePresenter.this.view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(List<PhoneZoneInfoVO> result) {
                        // The list is handed over as received, so a null or empty result is left
                        // for the view to handle.
                        PhoneZonePresenter.this.view.showPhoneZones(result);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

}
