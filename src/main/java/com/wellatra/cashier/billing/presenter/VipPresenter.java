/*
 * Loads VIP details for the cashier. loadVipDetails turns the request object into a parameter map,
 * asks the VipModel for details on the io scheduler, and delivers the outcome on the Android main
 * thread: the details go to showVipDetails, and any error message goes to showVipError.
 */
package com.wellatra.cashier.billing.presenter;

import com.alibaba.fastjson.JSONObject;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.VipContract;
import com.wellatra.cashier.billing.model.VipModel;
import com.wellatra.cashier.billing.vo.VipDetailsVO;
import com.wellatra.cashier.billing.vo.req.ReqVipQueryDetailsVO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class VipPresenter extends VipContract.Presenter {

    public VipPresenter() {
        this.model = new VipModel();
    }

    public void loadVipDetails(ReqVipQueryDetailsVO req) {
        // The request is serialized to JSON with fastjson and parsed back, so the map keys are the
        // request's JSON property names.
        Map<String, Object> paramMap =
                JSONObject.parseObject(JSONObject.toJSONString(req));
        // Error codes other than "0" from the model arrive in onRequestError as
        // ApiResultException.
        model.queryVipDetails(paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<VipDetailsVO>(view) {
            @Override
            public void onRequestSuccess(VipDetailsVO data) {
                view.showVipDetails(data);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                view.showVipError(throwable.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }

        }.setShowLoading(true).toSubscriber());
    }
}
