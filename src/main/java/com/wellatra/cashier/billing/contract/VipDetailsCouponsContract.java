/*
 * Declares the VIP coupon list: queryVipCoupons returns an RxJava 2 Flowable of a BaseListVO
 * wrapping VipDetailsCouponVO items, and showVipCoupons takes that whole wrapper rather than a
 * bare list.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.VipDetailsCouponVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.Flowable;

import java.util.Map;

public interface VipDetailsCouponsContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<BaseListVO<VipDetailsCouponVO>> queryVipCoupons(Map<String, Object> params);
    }

    interface View extends IBaseView {
        void showVipCoupons(BaseListVO<VipDetailsCouponVO> vipDetailsCouponVOBaseListVO);
    }
}
