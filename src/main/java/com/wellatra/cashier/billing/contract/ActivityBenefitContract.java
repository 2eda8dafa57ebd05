/*
 * Groups the three parts of the activity benefit screen. The presenter's loadActivityBenefit takes
 * the same kind of request map that the model's fetch takes, and the view receives the result
 * through showActivityBenefit. Model and Presenter are abstract classes so they can extend the
 * base MVP classes; View is an interface over IBaseView.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Types nested in an interface are implicitly public and static, so they are used as
 * ActivityBenefitContract.Model without an instance.
 */
public interface ActivityBenefitContract {

    /**
     * Model side of the activity benefit contract. The concrete model supplies the network call.
     */
    abstract class Model extends AbsBaseModel {

        public abstract Flowable<ActivityBenefitVO> fetchActivityBenefit(Map<String, Object> req);

    }

    /**
     * Ties the activity benefit model and view together through AbsBasePresenter generics.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {

        public abstract void loadActivityBenefit(Map<String, Object> req);
    }

    interface View extends IBaseView {
        /**
         * Receives the loaded activity benefit for display.
         */
        void showActivityBenefit(ActivityBenefitVO activityBenefitVO);
    }
}
