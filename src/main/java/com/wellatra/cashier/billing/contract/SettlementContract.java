package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.CommitOrderResponseVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.vo.OperationResultVO;

import io.reactivex.Flowable;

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
         * showCommitResult and showPayResult.
         */
        public abstract Flowable<CommitOrderResponseVO> commitOrder(Map<String, Object> params);

        public abstract Flowable<PayOrderResponseVO> payOrder(Map<String, Object> params);

        public abstract Flowable<OperationResultVO> operate(Map<String, Object> params);

        public abstract Flowable<GuiderInfoVO> queryGuider(Map<String, Object> params);
    }

    interface View extends IBaseView {
        void showCommitResult(CommitOrderResponseVO commitResult);

        void showPayResult(PayOrderResponseVO payResult);

        /**
         * Takes the raw Throwable, unlike the string-based showMessage, showTips and showWarning.
         */
        void showThrowable(Throwable t);

        /**
         * Two flags are set separately, so each button can be enabled or disabled on its own.
         */
        void setButtonsEnabled(boolean up, boolean down);

        void showMessage(String message);

        void showOperationResult(OperationResultVO operationResult);

        void showGuider(GuiderInfoVO guiderInfoVO);

        void showTips(String message);

        void showWarning(String message);
    }
}
