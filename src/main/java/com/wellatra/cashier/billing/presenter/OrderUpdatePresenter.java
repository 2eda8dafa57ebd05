/*
 * Submits an order update to the model and hands the confirmation response to
 * showConfirmOrderResult, showing any error message through showMessage. The request runs on the
 * IO scheduler, and its callbacks run on the Android main thread.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.OrderUpdateContract;
import com.wellatra.cashier.billing.model.OrderUpdateModel;
import com.wellatra.cashier.billing.vo.comfirm.ConfirmOrderResponseVO;
import com.wellatra.common.utils.CommonUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class OrderUpdatePresenter extends OrderUpdateContract.Presenter {

    public OrderUpdatePresenter() {
        model = new OrderUpdateModel();
    }

    public void submitOrderUpdate(Map<String, Object> updateParam) {
        // The caller's map is changed in place. appVersion is added, or overwritten if already
        // present, with the version name read from the application instance before the request is
        // built.
        updateParam.put("appVersion", CommonUtils.getAppVersionName(BaseApplication.getInstance()));
        model.initConfirmOrder(updateParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<ConfirmOrderResponseVO>(view, true) {
                    @Override
                    public void onRequestError(Throwable t) {
                        view.showMessage(t.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(ConfirmOrderResponseVO data) {
                        OrderUpdatePresenter.this.view.showConfirmOrderResult(data);
                    }

                    @Override
                    public void onRequestFinished() {
                    }
                }.toSubscriber());
    }
}
