/*
 * Sends an updated consume order to the model and hands the response to the view. The request runs
 * on the IO scheduler and its callbacks on the Android main thread. Success goes to
 * showConsumeOrderResult, and a failure shows the throwable's message through showMessage.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.OrderConsumeUpdateContract;
import com.wellatra.cashier.billing.model.OrderConsumeUpdateModel;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class OrderConsumeUpdatePresenter extends OrderConsumeUpdateContract.Presenter {

    public OrderConsumeUpdatePresenter() {
        model = new OrderConsumeUpdateModel();
    }

    /**
     * The caller's map goes to the model as given; no keys are added or changed here.
     */
    public void updateConsumeOrder(Map<String, Object> orderMap) {
        model.fetchConsumeOrderResponse(orderMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<ConsumeOrderResponseVO>(view) {
                    @Override
                    public void onRequestError(Throwable t) {
                        view.showMessage(t.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(ConsumeOrderResponseVO data) {
                        OrderConsumeUpdatePresenter.this.view.showConsumeOrderResult(data);
                    }

                    @Override
                    public void onRequestFinished() {
                    }
                }.toSubscriber());
    }
}
