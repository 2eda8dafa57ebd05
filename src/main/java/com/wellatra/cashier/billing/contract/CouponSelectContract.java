/*
 * Declares the coupon selection pieces: the presenter's loadCoupons takes request params, the
 * model's queryCoupons returns an RxJava 2 Flowable of CouponVO, and the view's showCoupon accepts
 * one CouponVO.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.coupon.CouponVO;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * 选券列表的MVP
 */
public interface CouponSelectContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {
        public abstract void loadCoupons(Map<String, Object> params);
    }

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<CouponVO> queryCoupons(Map<String, Object> params);
    }

    interface View extends IBaseView {
        void showCoupon(CouponVO couponVO);
    }
}
