/*
 * Pairs the two device requests with the View. queryWakeupEquipment emits the WakeupEquipmentVO
 * that showWakeupEquipment takes, and queryRecogCmdMsg emits the CustomerRecogCmdMsgVO that
 * showRecogCmdMsg takes. The Presenter is typed on both.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.customer.vo.CustomerRecogCmdMsgVO;
import com.wellatra.cashier.customer.vo.WakeupEquipmentVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Member lookup by an outside face-recognition device: wake it up, then read its answer.
 */
public interface CustomerRecogContract {

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<CustomerRecogCmdMsgVO> queryRecogCmdMsg(Map<String, Object> params);

        public abstract Flowable<WakeupEquipmentVO> queryWakeupEquipment(Map<String, Object> params);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        /**
         * showRecogStartError and showRecogMessage carry only text, a CharSequence, rather than a
         * VO.
         */
        void showRecogStartError(CharSequence msg);

        void showWakeupEquipment(WakeupEquipmentVO wakeupEquipmentVO);

        void showRecogMessage(CharSequence msg);

        void showRecogCmdMsg(CustomerRecogCmdMsgVO cmdMsgVO);
    }
}
