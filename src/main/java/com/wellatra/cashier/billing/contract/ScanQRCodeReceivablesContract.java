/*
 * Binds a presenter, model and view through the base MVP types; none of the three declares its own
 * members.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;

/**
 * 扫描二维码收款
 */
public interface ScanQRCodeReceivablesContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    abstract class Model extends AbsBaseModel {
    }

    interface View extends IBaseView {

    }
}
