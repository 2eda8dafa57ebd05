/*
 * Minimal presenter that puts a TestModel into the inherited model field when it is constructed.
 */
package com.wellatra.base.mvp.v2;

import com.wellatra.base.mvp.IBaseView;

public class TestPresenter extends AbstractPresenter<IBaseView, TestModel> {
    public TestPresenter() {
        model = new TestModel();
    }
}
