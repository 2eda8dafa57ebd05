/*
 * Declares the two login paths. The presenter's login and loginAlt each take a request body map,
 * and the model's login and loginByPhoneCode each return a Flowable<UserVO>. The view has a
 * success callback for each path plus handleLoginSuccess, and all three take the same UserVO.
 */
package com.wellatra.cashier.user.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.user.vo.user.UserVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public interface LoginContract {

    interface View extends IBaseView {

        void onLoginSuccess(final UserVO data);

        void onLoginAltSuccess(final UserVO data);

        void handleLoginSuccess(final UserVO data);
    }

    /**
     * login sends a password body, loginAlt a verify-code body; both answer with the UserVO.
     */
    abstract class Presenter extends AbsBasePresenter<LoginContract.Model, LoginContract.View> {

        public abstract void login(final Map<String, Object> body);

        public abstract void loginAlt(final Map<String, Object> body);
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<UserVO> login(final Map<String, Object> body);

        public abstract Flowable<UserVO> loginByPhoneCode(final Map<String, Object> body);
    }
}
