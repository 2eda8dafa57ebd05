package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.CouponCodeVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * 各自形式领券和券码查询Mvp
 */
public interface CouponCodeContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    /**
     * One query method serves both lookups; the int type is passed alongside the request params.
     */
    abstract class Model extends AbsBaseModel {
        /**
         * 各自形式领券和券码查询
         */
        public abstract Flowable<CouponCodeVO> queryCouponCode(int type,
                                                               Map<String, Object> params);
    }

    interface View extends IBaseView {
        /**
         * Called with no data after a queried coupon was put into the list: the list is shown
         * again and the scan screen is told the code was taken.
         */
        void showScanReset();
    }
}
