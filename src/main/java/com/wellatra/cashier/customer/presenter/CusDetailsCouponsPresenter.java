/*
 * Fetches one page of a customer's coupons and passes it to the view. The presenter creates its
 * own model and builds a request map from the customer id and a paging position. It runs the
 * model's query on an IO thread and delivers either the list or the error message to the view on
 * the Android main thread.
 */
package com.wellatra.cashier.customer.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.customer.contract.CusDetailsCouponsContract;
import com.wellatra.cashier.customer.model.CustomerDetailsCouponsModel;
import com.wellatra.cashier.customer.vo.CusDetailsCouponVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CusDetailsCouponsPresenter extends CusDetailsCouponsContract.Presenter {
    public CusDetailsCouponsPresenter() {
        // The casts to CusDetailsCouponsContract.Model below depend on model being set here.
        model = new CustomerDetailsCouponsModel();
    }

    /**
     * Both arguments are boxed and go into the map unchanged, so a null id or position reaches the
     * model as a null value. pos is sent under the key maxId as the paging position.
     */
    public void loadCoupons(Long customerWid, Long pos) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("memberWid", customerWid);
        paramsMap.put("maxId", pos);
        model.queryCouponList(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<BaseListVO<CusDetailsCouponVO>>(view) {

                    @Override
                    public void onRequestError(Throwable err) {
                        view.showMessage(err.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(BaseListVO<CusDetailsCouponVO> model) {
                        view.showCouponList(model);
                    }

                    // Left empty: this request does no extra work once it ends, whether it
                    // succeeded or failed.
                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
