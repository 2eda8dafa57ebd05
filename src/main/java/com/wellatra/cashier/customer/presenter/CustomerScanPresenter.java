/*
 * Requests customer scan data from the model with fixed parameters and shows it. The query runs on
 * an IO thread, and the result returns to the main thread for the view.
 */
package com.wellatra.cashier.customer.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.customer.contract.CustomerScanContract;
import com.wellatra.cashier.customer.model.CustomerScanModel;
import com.wellatra.cashier.customer.vo.CustomerScanVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CustomerScanPresenter extends CustomerScanContract.Presenter {
    public CustomerScanPresenter() {
        model = new CustomerScanModel();
    }

    /**
     * scene and genSource are both fixed at 1, so every call sends the same request and nothing
     * from the caller changes it.
     */
    public void loadScan() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("scene", 1);
        paramsMap.put("genSource", 1);
        model.getCustomerScan(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<CustomerScanVO>(view) {

                    @Override
                    public void onRequestError(Throwable err) {
                        // On failure only a message reaches the view; showCustomerScan is not
                        // called.
                        view.showMessage(err.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(CustomerScanVO model) {
                        view.showCustomerScan(model);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
