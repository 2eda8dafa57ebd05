/*
 * Checks a customer's status for a given scene and shows the result. The query runs on an IO
 * thread, and the outcome reaches the view on the main thread.
 */
package com.wellatra.cashier.customer.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.customer.contract.CustomerStatusContract;
import com.wellatra.cashier.customer.model.CustomerStatusModel;
import com.wellatra.cashier.customer.vo.CustomerStatusVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CustomerStatusPresenter extends CustomerStatusContract.Presenter {
    public CustomerStatusPresenter() {
        model = new CustomerStatusModel();
    }

    /**
     * type is sent as scene and cusWid as customerWid. Despite its name, freeUserMap carries only
     * these two entries.
     */
    public void loadStatus(int type, long cusWid) {
        Map<String, Object> freeUserMap = new HashMap<>();
        freeUserMap.put("scene", type);
        freeUserMap.put("customerWid", cusWid);
        model.checkCustomerStatus(freeUserMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<CustomerStatusVO>(view, true) {

                    @Override
                    public void onRequestError(Throwable err) {
                        // Errors go to the dedicated showStatusError callback rather than to the
                        // general showMessage.
                        view.showStatusError(err.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(CustomerStatusVO model) {
                        view.showCustomerStatus(model);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
