/*
 * Fetches register-style address data through RequestModel and routes each result to the matching
 * view callback. Both public loads build a gateway request and share load, which runs it on an IO
 * thread and delivers the result on the main thread. attachView must have been called before a
 * load, because the view is handed to the subscriber when subscribing.
 */
package com.wellatra.base.common.addressmanager.registerAddress;

import com.wellatra.base.common.RequestContract;
import com.wellatra.base.common.RequestModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.MvpSubscriber;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Register-style loads through the gateway: the country list, and the areas under a code. A
 * failed load shows its message and the list stays as it was.
 */
public class AddressPresenter extends AbsBasePresenter<RequestContract.Model, AddressContract.View> {

    public AddressPresenter() {
        model = new RequestModel();
    }

    public void loadAddressList() {
        // The country list needs no parameters, so an empty map is sent.
        load(model.request("App.Area.CountryList", RegisterAddressVo.class, new HashMap<String, Object>()), true);
    }

    /**
     * areaCode is the parent whose children are listed; it is sent as the "areaCode" parameter.
     */
    public void loadAreaAddress(String areaCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", areaCode);
        load(model.request("App.Area.AreaListByParentId", RegisterAddressVo.class, params), false);
    }

    /**
     * The countries flag picks the view callback, because both requests return the same
     * RegisterAddressVo type.
     */
    private void load(Flowable<RegisterAddressVo> flowable, final boolean countries) {
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<RegisterAddressVo>(view, true) {
                    @Override
                    public void onRequestSuccess(RegisterAddressVo data) {
                        if (countries) {
                            view.showAddressList(data);
                        } else {
                            view.showAreaAddress(data);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        // Only the throwable's message is shown, and getMessage may return null.
                        view.showMessage(throwable.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {
                    }
                }.toSubscriber());
    }
}
