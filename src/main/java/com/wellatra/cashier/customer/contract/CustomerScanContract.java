/*
 * Links getCustomerScan, which turns a parameter map into a Flowable of CustomerScanVO, to
 * showCustomerScan on the View; the Presenter is typed on both.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.customer.vo.CustomerScanVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * The store's QR codes the customer scans to be looked up.
 */
public interface CustomerScanContract {

    abstract class Model extends AbsBaseModel {
        /**
         * The compiler does not check the map's keys.
         */
        public abstract Flowable<CustomerScanVO> getCustomerScan(Map<String, Object> params);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        void showCustomerScan(CustomerScanVO customerScanVO);
    }
}
