/*
 * Holds one presenter type with no members, typed on Object for model and view.
 */
package com.wellatra.cashier.example.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

public interface ExampleContract {
    abstract class Presenter extends AbsBasePresenter<Object, Object> {

    }
}
