/*
 * Couples the coupon query and its display: the Presenter is typed on this Model and View, and the
 * list type the Model emits is the type the View accepts.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.customer.vo.CusDetailsCouponVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * The chosen member's available coupons.
 */
public interface CusDetailsCouponsContract {

    abstract class Model extends AbsBaseModel {
        /**
         * Request fields go in an untyped map, so a wrong key shows up only at run time.
         */
        public abstract Flowable<BaseListVO<CusDetailsCouponVO>> queryCouponList(Map<String, Object> params);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        void showCouponList(BaseListVO<CusDetailsCouponVO> data);
    }
}
