/*
 * Declares store selection. The model's queryMerchantList takes a body map and returns a Flowable
 * of a plain List<BusinessVO> rather than a ListPage, so no paging data comes back. The view
 * receives the whole list at once in showStores.
 */
package com.wellatra.cashier.user.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.user.vo.user.BusinessVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;
import java.util.Map;

public interface StoreSelectContract {

    interface View extends IBaseView {

        void showStores(final List<BusinessVO> data);
    }

    /**
     * loadStores takes no arguments, so the presenter passes no body map to queryMerchantList.
     */
    abstract class Presenter extends AbsBasePresenter<StoreSelectContract.Model, StoreSelectContract.View> {

        public abstract void loadStores();
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<List<BusinessVO>> queryMerchantList(final Map<String, Object> body);
    }
}
