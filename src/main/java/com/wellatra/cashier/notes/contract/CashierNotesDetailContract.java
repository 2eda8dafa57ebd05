/*
 * Declares the order notes detail contract. The model offers two queries, order detail and refund
 * rights, and each takes a parameter map and emits a CashierNotesDetailVO. The view receives one
 * detail, and the presenter loads by a refund flag and an order number.
 */
package com.wellatra.cashier.notes.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public interface CashierNotesDetailContract {

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<CashierNotesDetailVO> queryOrderDetail(Map<String,Object> params);

        public abstract Flowable<CashierNotesDetailVO> queryRefundRights(Map<String,Object> params);
    }

    interface View extends IBaseView {
        void onNotesDetailLoaded(CashierNotesDetailVO detail);

    }

    abstract class Presenter extends AbsBasePresenter<Model,View> {
        public abstract void loadDetail(boolean isRefund, String orderNo);
    }
}
