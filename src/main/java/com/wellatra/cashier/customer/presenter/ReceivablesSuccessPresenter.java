/*
 * Loads the finished-order details shown after a successful payment. The request VO becomes a map
 * through a fastjson serialize-and-parse round trip and is sent through the model on an IO thread.
 * The result, or the error's message, goes to the view on the main thread.
 */
package com.wellatra.cashier.customer.presenter;

import com.alibaba.fastjson.JSON;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.customer.contract.ReceivablesSuccessContract;
import com.wellatra.cashier.customer.model.ReceivablesSuccessModel;
import com.wellatra.cashier.customer.vo.recharge.OrderFinishInfoVO;
import com.wellatra.cashier.customer.vo.recharge.req.OrderFinishInfoReqVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class ReceivablesSuccessPresenter extends ReceivablesSuccessContract.Presenter {
    public ReceivablesSuccessPresenter() {
        this.model = new ReceivablesSuccessModel();
    }

    public void queryOrderFinishInfo(OrderFinishInfoReqVO item) {
        // The map's keys are the VO's JSON field names as fastjson writes them.
        Map<String, Object> params = (Map<String, Object>) JSON.parse(JSON.toJSONString(item));
        model.queryOrderFinishInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<OrderFinishInfoVO>(view, true) {

            @Override
            public void onRequestSuccess(OrderFinishInfoVO orderFinishInfoVO) {
                // The finish info reaches the view exactly as received. Nothing is cached, so each
                // call makes a fresh request.
                ReceivablesSuccessPresenter.this.view.showOrderFinish(orderFinishInfoVO);
            }

            @Override
            public void onRequestError(Throwable t) {
                view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        }.toSubscriber());
    }
}
