/*
 * Links a model that returns one ListPage of guiders per request map to a view that takes one page
 * at a time. The presenter has no operations, so page requests come from the concrete presenter.
 * ListPage.totalCount may be null, so a view cannot rely on it to tell when the last page has
 * arrived.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public interface SelectGuiderContract {

    abstract class Model extends AbsBaseModel {

        /**
         * Returns one ListPage of guiders per request, so paging values go in the map.
         */
        public abstract Flowable<ListPage<GuiderInfoVO>> fetchGuiderPage(Map<String, Object> req);
    }

    /**
     * Declares no operations. It only binds the guider model and view.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        /**
         * Receives one page of guiders at a time, not the full list.
         */
        void showGuiderPage(ListPage<GuiderInfoVO> data);
    }
}
