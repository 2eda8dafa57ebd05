/*
 * Links queryIdentityCards, which emits a ListPage of IdentityCardInfoVO, to showIdentityCards,
 * which takes the same page type; the Presenter is typed on this Model and View.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.customer.vo.IdentityCardInfoVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * A customer's identity cards, page by page.
 */
public interface IdentityCardSelectContract {

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<ListPage<IdentityCardInfoVO>> queryIdentityCards(Map<String, Object> params);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        /**
         * Receives a whole page rather than single cards.
         */
        void showIdentityCards(ListPage<IdentityCardInfoVO> data);
    }
}
