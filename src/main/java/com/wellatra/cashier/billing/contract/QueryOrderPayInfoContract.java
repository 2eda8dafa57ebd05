/*
 * Declares the payment info lookup: the model's queryPaymentMethodList returns an RxJava 3
 * Flowable of CommitOrderResponsePaymentInfoVO, and the view receives that object through
 * onPayInfoLoaded. The presenter adds no members.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponsePaymentInfoVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public interface QueryOrderPayInfoContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {

    }

    abstract class Model extends AbsBaseModel {
        /**
         * Request parameters go as a String-keyed map.
         */
        public abstract Flowable<CommitOrderResponsePaymentInfoVO> queryPaymentMethodList(Map<String, Object> params);
    }

    interface View extends IBaseView {

        /**
         * Receives the payment info emitted by queryPaymentMethodList.
         */
        void onPayInfoLoaded(CommitOrderResponsePaymentInfoVO payInfo);
    }
}
