/*
 * Query contract for the verification screen. The model offers three lookups, each taking a
 * request parameter map and returning a Flowable of a typed result. The view has a single
 * callback, onQueryResult, that takes any BaseVO, so whoever handles the result must check its
 * runtime type to tell which query answered.
 */
package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.verify.vo.WriteOffCouponVO;
import com.wellatra.cashier.verify.vo.WriteOffPackageVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

public interface VerifyMainRightQueryContract {

    abstract class Model extends AbsBaseModel {

        /**
         * Looks up a coupon for write-off from the request parameters.
         */
        public abstract Flowable<WriteOffCouponVO> queryCoupon(Map<String,Object> paramsMap);

        /**
         * Looks up a package for write-off from the request parameters.
         */
        public abstract Flowable<WriteOffPackageVO> queryPackage(Map<String,Object> paramsMap);

        /**
         * Returns the same WriteOffPackageVO type as queryPackage, so the two results cannot be told
         * apart by type.
         */
        public abstract Flowable<WriteOffPackageVO> queryPackageRecords(Map<String,Object> paramsMap);
    }

    interface View extends IBaseView {
        /**
         * Takes a BaseVO because the result may be either a coupon or a package.
         */
        void onQueryResult(BaseVO baseVO);
    }

    /**
     * Presenter that links the query model to its result view.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }
}
