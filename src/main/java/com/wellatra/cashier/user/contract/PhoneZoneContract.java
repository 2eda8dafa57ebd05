/*
 * Declares the view, presenter and model of the phone area code list. loadPhoneZones returns
 * nothing, so the list reaches the screen only through showPhoneZones; the model emits the list as
 * a Flowable for a request body map.
 */
package com.wellatra.cashier.user.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.user.vo.PhoneZoneInfoVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;
import java.util.Map;

/**
 * The phone area codes (getAllZones), used by the login, phone change and member screens.
 */
public interface PhoneZoneContract {

    interface View extends IBaseView {

        void showPhoneZones(final List<PhoneZoneInfoVO> data);
    }

    abstract class Presenter extends AbsBasePresenter<PhoneZoneContract.Model, PhoneZoneContract.View> {

        public abstract void loadPhoneZones();
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<List<PhoneZoneInfoVO>> queryPhoneZones(final Map<String, Object> body);
    }
}
