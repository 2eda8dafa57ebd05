/*
 * Contract for the left-hand list of verification records. The model returns one page of coupon
 * records for a parameter map, and the view is given the page through showRecords.
 */
package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.verify.vo.WriteOffCouponsVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

public interface VerifyRecordsLeftContract {

    abstract class Model extends AbsBaseModel {

        /**
         * Returns one ListPage of coupon records, built from the request parameters.
         */
        public abstract Flowable<ListPage<WriteOffCouponsVO>> queryCouponRecords(Map<String, Object> paramsMap);
    }

    /**
     * Since the page is typed ListPage<?>, the view must cast its items back to WriteOffCouponsVO
     * to read them.
     */
    interface View extends IBaseView {
        /**
         * The wildcard page type lets any ListPage be passed without a cast.
         */
        void showRecords(ListPage<?> page);
    }

    /**
     * Presenter that links the records list model to its list view.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }
}
