/*
 * Links checkCustomerStatus, which emits a CustomerStatusVO from a parameter map, to
 * showCustomerStatus; the Presenter is typed on this Model and View.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.customer.vo.CustomerStatusVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Member status check before a recharge.
 */
public interface CustomerStatusContract {

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<CustomerStatusVO> checkCustomerStatus(Map<String, Object> params);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        void showCustomerStatus(CustomerStatusVO statusVO);

        /**
         * Failure path that carries a plain String message instead of the status VO.
         */
        void showStatusError(String message);
    }
}
