/*
 * Contract for the right-hand order details of a record. It declares only a view and a presenter,
 * and the presenter is typed against CashierNotesDetailModel.
 */
package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.notes.model.CashierNotesDetailModel;

public interface VerifyRecordsRightOrderDetailsContract {

    /**
     * Implementers must cast the BaseVO to read order fields.
     */
    interface View extends IBaseView {
        /**
         * Receives order details typed only as a BaseVO.
         */
        void showOrderDetails(BaseVO detailsVO);
    }

    /**
     * Reuses CashierNotesDetailModel as its model instead of a dedicated contract model.
     */
    abstract class Presenter extends AbsBasePresenter<CashierNotesDetailModel, View> {
    }
}
