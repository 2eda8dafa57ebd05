/*
 * Declares a view that shows a list of WrapKeyValue spec values; the model and presenter add
 * nothing to their base classes. These types never fetch the list, so it is built elsewhere and
 * handed to showSkuList.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.keyvalue.WrapKeyValue;

import java.util.List;

public interface SelectGoodsSkuContract {

    /**
     * Declares no fetch methods, so the SKU list is not loaded through this model.
     */
    abstract class Model extends AbsBaseModel {
    }

    /**
     * Declares no operations. It only binds the SKU model and view.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    /**
     * The only part of this contract that declares a method.
     */
    interface View extends IBaseView {

        /**
         * Spec values arrive as generic WrapKeyValue pairs.
         */
        void showSkuList(List<WrapKeyValue> specValueList);

    }
}
