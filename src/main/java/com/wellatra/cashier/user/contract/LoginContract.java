package com.wellatra.cashier.user.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.user.vo.PhoneZoneInfoVO;
import com.wellatra.cashier.user.vo.user.UserVO;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public interface LoginContract {

    interface View extends IBaseView {

        void showPhoneZones(final List<PhoneZoneInfoVO> data);

        void showUser(final UserVO data);
    }

    /**
     * loadPhoneZones takes no arguments, but fetchPhoneZones needs a body, so the presenter builds
     * that map itself. login receives its body map, and fetchUser yields the UserVO that showUser
     * takes.
     */
    abstract class Presenter extends AbsBasePresenter<LoginContract.Model, LoginContract.View> {

        public abstract void loadPhoneZones();

        public abstract void login(final Map<String, Object> body);
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<List<PhoneZoneInfoVO>> fetchPhoneZones(final Map<String, Object> body);

        public abstract Flowable<UserVO> fetchUser(final Map<String, Object> body);
    }
}
