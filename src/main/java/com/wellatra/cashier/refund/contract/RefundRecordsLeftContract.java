/*
 * Defines the refund records list contract. The model turns a parameter map into a Flowable of a
 * BaseListVO of RefundRecordInfoVO, and the view receives that same wrapper. The presenter is
 * typed on the two.
 */
package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.refund.vo.RefundRecordInfoVO;
import com.wellatra.cashier.vo.BaseListVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

/**
 * As an interface, it makes its nested types implicitly public and static.
 */
public interface RefundRecordsLeftContract {

    /**
     * Model for the refund records list. The records come back wrapped in the shared list VO.
     */
    abstract class Model extends AbsBaseModel {

        /**
         * 退款记录查询
         */
        public abstract Flowable<BaseListVO<RefundRecordInfoVO>> fetchRefundRecords(Map<String, Object> params);
    }

    /**
     * Receives one wrapped list of refund records per fetch.
     */
    interface View extends IBaseView {
        /**
         * Takes the exact type fetchRefundRecords emits, so the wrapper can be forwarded without
         * unpacking.
         */
        void showRefundRecords(BaseListVO<RefundRecordInfoVO> vo);
    }

    /**
     * Binds the refund-records list Model and View types. It declares nothing further.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

}
