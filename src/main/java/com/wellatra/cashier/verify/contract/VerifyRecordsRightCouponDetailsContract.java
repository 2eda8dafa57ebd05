/*
 * Contract for the right-hand coupon details of a verification record. The model fetches a
 * WriteOffCouponVO from a parameter map, and the view receives details as a BaseVO, so it must
 * cast to read the coupon-specific fields.
 */
package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.verify.vo.WriteOffCouponVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

public interface VerifyRecordsRightCouponDetailsContract {

    abstract class Model extends AbsBaseModel {
        /**
         * Fetches coupon details for a verification record from the given parameters.
         */
        public abstract Flowable<WriteOffCouponVO> queryCouponDetails(Map<String, Object> paramsMap);
    }

    /**
     * Extends IBaseView, so implementers also supply the shared base view methods.
     */
    interface View extends IBaseView {
        /**
         * Takes a BaseVO, so the view is not tied to one VO type.
         */
        void showCouponDetails(BaseVO detailsVO);
    }

    /**
     * Presenter that links the coupon details model to its details view.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }
}
