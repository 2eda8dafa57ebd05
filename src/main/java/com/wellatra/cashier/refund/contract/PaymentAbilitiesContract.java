/*
 * Defines the refund payment-abilities contract. One model request is keyed by a parameter map and
 * emits a PaymentAbilitiesVO, and one view callback accepts that same VO. The presenter is typed
 * on the two.
 */
package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.refund.vo.PaymentAbilitiesVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

/**
 * As an interface, it makes every nested type implicitly public and static.
 */
public interface PaymentAbilitiesContract {

    /**
     * Model for the refund payment-abilities screen. The implementation builds the request from the
     * parameter map and returns the result as a Flowable.
     */
    abstract class Model extends AbsBaseModel {

        /**
         * 获取退款支付能力
         */
        public abstract Flowable<PaymentAbilitiesVO> fetchPaymentAbilities(Map<String, Object> params);
    }

    /**
     * The presenter calls this to hand the fetched payment abilities to the screen.
     */
    interface View extends IBaseView {
        /**
         * Takes exactly the type fetchPaymentAbilities emits, so a result can be passed from model
         * to view without conversion.
         */
        void showPaymentAbilities(PaymentAbilitiesVO vo);
    }

    /**
     * Binds the payment-abilities Model and View types to the base presenter. It adds no members of
     * its own.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

}
