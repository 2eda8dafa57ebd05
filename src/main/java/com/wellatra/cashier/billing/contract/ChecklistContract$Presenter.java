package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponsePaymentInfoVO;

import java.math.BigDecimal;

public abstract class ChecklistContract$Presenter extends AbsBasePresenter<ChecklistContract$Model, ChecklistContract$View> {

    /**
     * Takes a boxed Long, so the order id may be null.
     */
    public abstract void loadPaymentMode(Long orderTid);

    /**
     * Builds the view's ReceivablesModeDataVO from a commit-order payment info, without a fetch.
     */
    public abstract ReceivablesModeDataVO convertPaymentInfo(CommitOrderResponsePaymentInfoVO paymentInfoVO);

    public abstract String formatAmount(BigDecimal amount);
}
