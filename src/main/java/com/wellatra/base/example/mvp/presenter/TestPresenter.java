/*
 * Checks the three load parameters, then fetches data from TestModel and reports it to the view.
 * The first failed check shows a message and stops the load.
 */
package com.wellatra.base.example.mvp.presenter;

import android.text.TextUtils;

import com.wellatra.base.example.mvp.contract.TestContract$Presenter;
import com.wellatra.base.example.mvp.model.TestModel;
import com.wellatra.base.mvp.MvpSubscriber;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class TestPresenter extends TestContract$Presenter {

    /**
     * The model is fixed here, so every TestPresenter fetches through TestModel.
     */
    public TestPresenter() {
        this.model = new TestModel();
    }

    @Override
    public void loadData(String param1, String param2, int param3) {
        // TextUtils.isEmpty is true for both null and "", so either one stops the load.
        if (TextUtils.isEmpty(param1)) {
            view.showMessage("param1 不能为空");
            return;
        }

        if (TextUtils.isEmpty(param2)) {
            view.showMessage("param2 不能为空");
            return;
        }

        // Zero and negative values are rejected; for example ("test", "p2", 0) fails only this
        // check.
        if (param3 <= 0) {
            view.showMessage("param3 必须大于0");
            return;
        }

        // The scheduler arguments go to E and s, and the MvpSubscriber built with the view is
        // subscribed through a.
        model.
                fetchData(param1, param2, param3).
                E(Schedulers.b()).
                s(AndroidSchedulers.mainThread()).a(new MvpSubscriber<Object>(view) {
            @Override
            public void onRequestError(Throwable e) {
                // Shows the error's message; an error with no message passes null to showMessage.
                TestPresenter.this.view.showMessage(e.getMessage());
            }

            @Override
            public void onRequestSuccess(Object s) {
                // Calls toString on the emitted object, so the model must emit a non-null value.
                TestPresenter.this.view.showToast2(s.toString());
            }

            @Override
            public void onRequestFinished() {

            }
        }.toSubscriber());

    }

}
