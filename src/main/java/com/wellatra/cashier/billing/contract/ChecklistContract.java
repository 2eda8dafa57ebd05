/*
 * The checklist screen can get its receivables mode data by fetching through loadPaymentMode, or
 * by converting a commit-order payment info in the presenter. Either way the data ends in the
 * view's showReceivablesMode. formatAmount turns a BigDecimal into display text.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponsePaymentInfoVO;

import io.reactivex.rxjava3.core.Flowable;

import java.math.BigDecimal;
import java.util.Map;

public interface ChecklistContract {

    /**
     * The fetch takes a raw parameter map, so its keys are set by the caller rather than checked
     * by type.
     */
    abstract class Model extends AbsBaseModel {

        /**
         * Emits the receivables mode data for the request map the caller builds.
         */
        public abstract Flowable<ReceivablesModeDataVO> fetchReceivablesModeData(Map<String, Object> req);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {

        /**
         * Takes a boxed Long, so the order id may be null.
         */
        public abstract void loadPaymentMode(Long orderTid);

        /**
         * Builds the view's ReceivablesModeDataVO from a commit-order payment info, without a fetch.
         */
        public abstract ReceivablesModeDataVO convertPaymentInfo(CommitOrderResponsePaymentInfoVO paymentInfoVO);

        /**
         * Returns a CharSequence, so the result may carry styling spans as well as plain text.
         */
        public abstract CharSequence formatAmount(BigDecimal amount);
    }

    interface View extends IBaseView {
        /**
         * Takes the same type that convertPaymentInfo returns.
         */
        void showReceivablesMode(ReceivablesModeDataVO receivablesModeDataVO);
    }
}
