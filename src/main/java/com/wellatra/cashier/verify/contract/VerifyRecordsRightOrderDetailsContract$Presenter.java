package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.cashier.notes.model.CashierNotesDetailModel;

/**
 * Reuses CashierNotesDetailModel as its model instead of a dedicated contract model.
 */
public abstract class VerifyRecordsRightOrderDetailsContract$Presenter extends AbsBasePresenter<CashierNotesDetailModel, VerifyRecordsRightOrderDetailsContract$View> {
}
