/*
 * Declares the lookup panel's two queries and their callbacks. queryCustomer's CustomerVO matches
 * onCustomerLoaded, and queryRecogAuth's CustomerRecogAuthVO matches onRecogAuthLoaded. The
 * Presenter is typed on this Model and View.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.customer.vo.CustomerRecogAuthVO;
import com.wellatra.cashier.customer.vo.CustomerVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Customer lookup panel: the customer by phone/wid/card and whether face recognition is opened.
 */
public interface CustomerContract {

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<CustomerRecogAuthVO> queryRecogAuth(Map<String, Object> params);

        public abstract Flowable<CustomerVO> queryCustomer(Map<String, Object> params);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        void onCustomerLoaded(CustomerVO customerVO);

        void onRecogAuthLoaded(CustomerRecogAuthVO recogAuthVO);

        /**
         * Takes a CharSequence, so either a String or styled text can be passed.
         */
        void showErrorMessage(CharSequence errMsg);
    }
}
