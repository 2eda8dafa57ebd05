package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.CouponCodeVO;

import io.reactivex.Flowable;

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
        public abstract Flowable<CouponCodeVO> fetchCouponCode(int type,
                                                               Map<String, Object> params);
    }

    interface View extends IBaseView {
        /**
         * Called with no data, so the fetched CouponCodeVO does not reach the view through this
         * method.
         */
        void showCouponCode();
    }
}
