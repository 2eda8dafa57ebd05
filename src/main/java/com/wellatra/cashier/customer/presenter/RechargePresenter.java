/*
 * Creates recharge orders and manages guider loading for the recharge screen. Order creation sends
 * the request through the model on an IO thread and reports to the view on the main thread.
 * Failures go through showRechargeError rather than showMessage. The guider helper is created
 * lazily by startGuider, and notifyCustomerChanged has no effect until startGuider has run.
 */
package com.wellatra.cashier.customer.presenter;

import com.alibaba.fastjson.JSON;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.customer.contract.GuiderInterfixContract;
import com.wellatra.cashier.customer.contract.RechargeContract;
import com.wellatra.cashier.customer.helper.GuiderInterfixHelper;
import com.wellatra.cashier.customer.model.RechargeModel;
import com.wellatra.cashier.customer.vo.recharge.RechargeOrderResponseVO;
import com.wellatra.cashier.customer.vo.recharge.req.RechargeOrderReqVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class RechargePresenter extends RechargeContract.Presenter {
    /**
     * This stays null until startGuider runs; being public, other code may also read or replace
     * it.
     */
    public GuiderInterfixHelper guiderHelper;
    public RechargePresenter() {
        this.model = new RechargeModel();
    }


    public void createRechargeOrder(RechargeOrderReqVO item) {
        // The order request becomes a map through a fastjson round trip, keyed by the VO's JSON
        // field names.
        Map<String, Object> params = (Map<String, Object>) JSON.parse(JSON.toJSONString(item));
        model.createRechargeOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<RechargeOrderResponseVO>(view, true) {

            @Override
            public void onRequestSuccess(RechargeOrderResponseVO item) {
                RechargePresenter.this.view.showRechargeOrder(item);
            }

            @Override
            public void onRequestError(Throwable t) {
                // Errors go to a recharge-specific view method, so the view can tell a failed
                // order apart from other messages.
                RechargePresenter.this.view.showRechargeError(t.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        }.toSubscriber());
    }

    public void notifyCustomerChanged(Long customerId) {
        // Customer changes that arrive before startGuider are dropped, not queued.
        if (guiderHelper == null) {
            return;
        }
        guiderHelper.loadGuiderInfo(customerId);
    }


    public void startGuider() {
        //导购员信息加载
        if (guiderHelper == null) {
            // The helper is created once and reused, so later calls only reload the guiders. The
            // cast requires the view's context to be a BaseActivity, and the next line requires
            // the view to implement GuiderInterfixContract.View.
            guiderHelper = GuiderInterfixHelper.create((BaseActivity) view.getContext());
            guiderHelper.withView((GuiderInterfixContract.View) view);
        }
        guiderHelper.loadGuiders();
    }
}
