/*
 * Groups the model, view and presenter types of the delivery order detail feature under one name,
 * so each side compiles against the same pair. The model turns a parameter map into a Flowable of
 * DeliveryOrderDetailVO. The view receives coupon lists, and the presenter is typed on both.
 */
package com.wellatra.cashier.notes.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.notes.vo.DeliveryOrderDetailVO;
import com.wellatra.cashier.notes.vo.PayCouponInfoVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;
import java.util.Map;

/**
 * Types nested in an interface are implicitly public and static, so implementers refer to them as
 * DeliveryOrderDetailContract.Model, View and Presenter.
 */
public interface DeliveryOrderDetailContract {

    /**
     * 虚拟商品-获取支付的券码
     */
    abstract class Model extends AbsBaseModel {

        /**
         * Request parameters arrive as a raw map, so their keys are not checked at compile time.
         */
        public abstract Flowable<DeliveryOrderDetailVO> fetchDeliveryOrderDetail(Map<String, Object> params);

    }

    /**
     * Inside this file the short name View means this nested interface, not android.view.View.
     */
    interface View extends IBaseView {
        /**
         * Both implementers receive the coupon list for one order and must cope with an empty list.
         */
        void showPayCoupons(List<PayCouponInfoVO> payCouponInfoVO);
    }

    /**
     * Declares nothing itself; it only pairs the delivery-detail model with its view.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }
}
