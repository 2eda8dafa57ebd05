/*
 * Loads the guider linked to a member for the VIP details screen. loadGuiderInfo sends the
 * customer id to the VipDetailsGuiderInfoModel. The result goes to showVipGuider, and a failure's
 * message goes to showErrorMessage.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.VipDetailsGuiderInfoContract;
import com.wellatra.cashier.billing.model.VipDetailsGuiderInfoModel;
import com.wellatra.cashier.billing.vo.VipDetailsGuiderInfoVO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VipDetailsGuiderInfoPresenter extends VipDetailsGuiderInfoContract.Presenter {
    public VipDetailsGuiderInfoPresenter(){
        this.model = new VipDetailsGuiderInfoModel();
    }

    public void loadGuiderInfo(long customerWid) {
        Map<String, Object> paramMap = new HashMap<>();
        // The customer id is sent under the key memberWid, the same key the coupon presenter uses
        // for its member id.
        paramMap.put("memberWid",customerWid  );
        model.queryVipGuider(paramMap).b(Schedulers.b()).a(AndroidSchedulers.mainThread())
                .a(new MvpSubscriber<VipDetailsGuiderInfoVO>(view) {

                    @Override
                    public void onRequestSuccess(VipDetailsGuiderInfoVO data) {
                        view.showVipGuider(data) ;
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        view.showErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
