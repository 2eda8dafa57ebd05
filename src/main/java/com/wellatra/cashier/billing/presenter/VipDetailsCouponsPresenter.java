/*
 * Loads a member's coupons for the VIP details screen. loadMemberCoupons sends the customer id and
 * maxId to the VipDetailsCouponsModel. The BaseListVO result goes to showVipCoupons, and a
 * failure's message goes to showErrorMessage.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.VipDetailsCouponsContract;
import com.wellatra.cashier.billing.model.VipDetailsCouponsModel;
import com.wellatra.cashier.billing.vo.VipDetailsCouponVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VipDetailsCouponsPresenter extends VipDetailsCouponsContract.Presenter {
    public VipDetailsCouponsPresenter(){
        this.model = new VipDetailsCouponsModel();
    }

    public void loadMemberCoupons(long customerId, int maxId) {
        Map<String, Object> paramMap = new HashMap<>();
        // customerId is sent under the key memberWid, and maxId is passed unchanged with no check,
        // so the caller supplies it on every request.
        paramMap.put("memberWid",customerId  );
        paramMap.put("maxId", maxId);
        model.queryVipCoupons(paramMap).b(Schedulers.b()).a(AndroidSchedulers.mainThread())
                .a(new MvpSubscriber<BaseListVO<VipDetailsCouponVO>>(view) {

                    @Override
                    public void onRequestSuccess(BaseListVO<VipDetailsCouponVO> data) {
                            view.showVipCoupons(data);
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
