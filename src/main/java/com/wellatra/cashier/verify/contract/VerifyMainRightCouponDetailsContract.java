/*
 * Contract for verifying a coupon. The presenter pairs a model that sends the parameter map and
 * emits a BoolSuccessVO with a view that receives that object through onVerifyResult.
 */
package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

public interface VerifyMainRightCouponDetailsContract {

    abstract class Model extends AbsBaseModel {
        /**
         * Submits a coupon verification, and the result arrives as a BoolSuccessVO.
         */
        public abstract Flowable<BoolSuccessVO> verifyCoupon(Map<String,Object> paramsMap);
    }

    /**
     * Extends IBaseView, so besides onVerifyResult it carries whatever the shared base view
     * declares.
     */
    interface View extends IBaseView {
        /**
         * Receives the verification outcome; successVO carries the success flag.
         */
        void onVerifyResult(BoolSuccessVO successVO);
    }

    /**
     * Presenter that links the coupon verification model to its result view.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }
}
