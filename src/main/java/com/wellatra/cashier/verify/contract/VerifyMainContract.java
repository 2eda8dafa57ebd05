/*
 * Declares the main verification screen's MVP pair. The model adds nothing to AbsBaseModel, and
 * the presenter uses Object as its view type, so no view callbacks are fixed here.
 */
package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;

public interface VerifyMainContract {

    /**
     * Model for the main verification screen; it declares nothing beyond AbsBaseModel.
     */
    abstract class Model extends AbsBaseModel {

    }

    /**
     * Binds the main model to a plain Object view type, so it declares no view callbacks.
     */
    abstract class Presenter extends AbsBasePresenter<Model, Object> {
    }
}
