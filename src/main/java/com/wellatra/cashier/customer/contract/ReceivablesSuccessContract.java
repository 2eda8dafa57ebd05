/*
 * Links queryOrderFinishInfo, which emits an OrderFinishInfoVO from a parameter map, to
 * showOrderFinish, which takes that VO. The Presenter is typed on this Model and View, and the VO
 * comes from the recharge package.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.customer.vo.recharge.OrderFinishInfoVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * The finished order shown on a success page (recharge, open card).
 */
public interface ReceivablesSuccessContract {

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<OrderFinishInfoVO> queryOrderFinishInfo(Map<String, Object> params);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        void showOrderFinish(OrderFinishInfoVO orderFinishInfoVO);
    }
}
