/*
 * Links addIdentityCard, which sends a parameter map and emits an IdentityCardAddResultVO, to
 * showAddCardResult, which takes that VO; the Presenter is typed on this Model and View.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.customer.vo.IdentityCardAddResultVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Adding an identity card to a customer.
 */
public interface IdentityCardAddContract {

    abstract class Model extends AbsBaseModel {
        /**
         * The map's keys are not checked at compile time.
         */
        public abstract Flowable<IdentityCardAddResultVO> addIdentityCard(Map<String, Object> params);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        void showAddCardResult(IdentityCardAddResultVO idCardAddResult);
    }
}
