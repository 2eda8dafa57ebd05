/*
 * Contract for verifying a package, shaped like the coupon one: the model turns a parameter map
 * into a Flowable of BoolSuccessVO, and the view gets it through onVerifyResult.
 */
package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

public interface VerifyMainRightPackageDetailsContract {

    abstract class Model extends AbsBaseModel {
        /**
         * Submits a package verification built from the given request parameters.
         */
        public abstract Flowable<BoolSuccessVO> verifyPackage(Map<String, Object> paramsMap);
    }

    /**
     * Extends IBaseView, so implementers also provide the shared base view methods.
     */
    interface View extends IBaseView {
        /**
         * Receives the package verification outcome from the presenter.
         */
        void onVerifyResult(BoolSuccessVO successVO);
    }

    /**
     * Presenter that links the package verification model to its result view.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }
}
