/*
 * Asks the model for a customer's portrait ability and hands the result to the view. The request
 * is subscribed on the IO scheduler and observed on the Android main thread. A success is passed
 * to view.onAbilityLoaded, and a failure's message goes to view.showMessage.
 */
package com.wellatra.cashier.portrait.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.portrait.contract.PortraitCollectionContract;
import com.wellatra.cashier.portrait.model.PortraitCollectionModel;
import com.wellatra.cashier.portrait.vo.PortraitAbilityVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PortraitCollectionPresenter extends PortraitCollectionContract.Presenter {

    public PortraitCollectionPresenter() {
        // The model is set here, so loadPortraitAbility can use it on any call after construction.
        model = new PortraitCollectionModel();
    }

    public void loadPortraitAbility(long wid) {
        final Map<String, Object> paramsMap = new HashMap<>();
        // The id is sent under the key "queryWid", which the model places inside the request body.
        paramsMap.put("queryWid", wid);
        model.fetchAbility(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<PortraitAbilityVO>(view) {
                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onRequestError(Throwable t) {
                        view.showMessage(t.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(PortraitAbilityVO data) {
                        PortraitCollectionPresenter.this.view.onAbilityLoaded(data);
                    }
                }.toSubscriber());
    }

}
