package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;
import com.wellatra.cashier.vo.OperationResultVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * 结算页面的mvp
 */
public interface SettlementContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    abstract class Model extends AbsBaseModel {
        /**
         * commitOrder and payOrder are separate calls; their results arrive through
         * onCommitOrderSuccess and onPayOrderSuccess.
         */
        public abstract Flowable<CommitOrderResponseVO> requestCommitOrder(Map<String, Object> params);

        public abstract Flowable<PayOrderResponseVO> requestPayOrder(Map<String, Object> params);

        public abstract Flowable<OperationResultVO> requestCancelOrder(Map<String, Object> params);
    }

    interface View extends IBaseView {
        void onCommitOrderSuccess(CommitOrderResponseVO commitResult);

        void onPayOrderSuccess(PayOrderResponseVO payResult);

        /**
         * Takes the raw Throwable, unlike the string-based onError and onPayOrderError.
         */
        void onCommitOrderError(Throwable t);

        /**
         * Two flags are set separately, so each part can be enabled or disabled on its own.
         */
        void setEnabledState(boolean receivablesEnable, boolean payEnable);

        void onError(String message);

        void onPayOrderError(String message);

        void onCancelOrderSuccess(OperationResultVO operationResult);
    }
}
