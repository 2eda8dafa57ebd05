/*
 * Declares a presenter typed with Object as its model, so no model class is bound, and a view that
 * can turn item clicks on or off.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;

/**
 * 收款类型选择的MVP
 */
public interface ReceivablesModeListContract {

    abstract class Presenter extends AbsBasePresenter<Object, View> {
    }

    interface View extends IBaseView {

        void setItemsClickable(boolean canClick);

    }
}
