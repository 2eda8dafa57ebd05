/*
 * Drives the login screen. Each method sends its parameter map through LoginModel on an IO thread
 * and delivers the UserVO, or the error message, to the view on the Android main thread. The two
 * methods differ in the model call they make and the success callback they use. login also passes
 * an extra true flag to MvpSubscriber, which loginAlt does not.
 */
package com.wellatra.cashier.user.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.user.contract.LoginContract;
import com.wellatra.cashier.user.model.LoginModel;
import com.wellatra.cashier.user.vo.user.UserVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class LoginPresenter extends LoginContract.Presenter {

    public LoginPresenter() {
        // Each presenter owns its own LoginModel instance, created at construction, so requests
        // can be issued as soon as the presenter exists.
        model = new LoginModel();
    }

    @Override
    public void login(Map<String, Object> params) {
        model.login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<UserVO>(view, true) {
                    @Override
                    public void onRequestError(Throwable e) {
                        // Only the exception's message reaches the view, and onRequestFinished
                        // below adds no further handling.
                        LoginPresenter.this.view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(UserVO data) {
                        LoginPresenter.this.view.onLoginSuccess(data);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    @Override
    public void loginAlt(Map<String, Object> params) {
        // Uses the model's phone-code login call and reports to onLoginAltSuccess, so the view
        // receives the two flows through separate callbacks.
        model.loginByPhoneCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<UserVO>(view) {
                    @Override
                    public void onRequestError(Throwable e) {
                        LoginPresenter.this.view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(UserVO data) {
                        LoginPresenter.this.view.onLoginAltSuccess(data);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
