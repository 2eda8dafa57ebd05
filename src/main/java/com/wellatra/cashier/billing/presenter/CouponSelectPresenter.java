/*
 * Loads coupons for the coupon-selection screen and hands the outcome to the attached view. The
 * constructor installs the coupon model. loadCoupons passes the caller's condition map through
 * untouched, runs the query on the io scheduler and delivers the result or error on the Android
 * main thread.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.CouponSelectContract;
import com.wellatra.cashier.billing.model.CounponSelectModel;
import com.wellatra.cashier.billing.vo.coupon.CouponVO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CouponSelectPresenter extends CouponSelectContract.Presenter {
    public CouponSelectPresenter() {
        this.model = new CounponSelectModel();
    }

    @Override
    public void loadCoupons(Map<String, Object> paramCondition) {
        // The view must already be attached, because the subscriber is built from this.view and
        // its callbacks call view directly.
        model.queryCoupons(paramCondition).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<CouponVO>(this.view, true) {
                    @Override
                    public void onRequestSuccess(CouponVO data) {
                        view.showCoupon(data);
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        // Only the throwable's message reaches the view.
                        view.showErrorMessage(throwable.getMessage());
                    }

                    // Left empty, so nothing else runs after either handler.
                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
