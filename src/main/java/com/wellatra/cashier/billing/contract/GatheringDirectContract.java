/*
 * Ties a presenter, model and view together through the base MVP types, and declares no members of
 * its own.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;

public interface GatheringDirectContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {

    }

    abstract class Model extends AbsBaseModel {
    }

    interface View extends IBaseView {
    }
}
