/*
 * Loads a guide's details for display. The given id is wrapped in a request map for the model's
 * queryGuiderInfo, the call runs on an IO thread, and the result or the error message reaches the
 * view on the main thread.
 */
package com.wellatra.cashier.customer.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.customer.contract.CusDetailsGuiderInfoContract;
import com.wellatra.cashier.customer.model.CustomerDetailsGuiderInfoModel;
import com.wellatra.cashier.customer.vo.CusDetailsGuiderInfoVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CusDetailsGuiderInfoPresenter extends CusDetailsGuiderInfoContract.Presenter {
    public CusDetailsGuiderInfoPresenter() {
        // The casts to CusDetailsGuiderInfoContract.Model below depend on model being set here.
        model = new CustomerDetailsGuiderInfoModel();
    }

    /**
     * The guide id is sent under the key memberWid. Because it is a primitive long, the map value
     * is never null.
     */
    public void loadGuiderInfo(long guideWid) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("memberWid", guideWid);
        model.queryGuiderInfo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<CusDetailsGuiderInfoVO>(view) {

                    @Override
                    public void onRequestError(Throwable err) {
                        // err.getMessage() can be null for an exception built without a message,
                        // and it is passed to the view unchanged.
                        view.showMessage(err.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(CusDetailsGuiderInfoVO model) {
                        view.showGuiderDetails(model);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
