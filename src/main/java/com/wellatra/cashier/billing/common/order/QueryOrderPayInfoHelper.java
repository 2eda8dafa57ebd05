/*
 * Fetches payment info for an order through a presenter and routes its loading, toast and context
 * callbacks to the owning activity. Each query attaches a new anonymous view to the shared
 * presenter, then starts the request. Repayment queries store the result on the repayment object,
 * clear the current order and open the cashier screen. Plain queries pass the result to a
 * listener, which is optional and set through the chainable setter.
 */
package com.wellatra.cashier.billing.common.order;

import android.content.Context;

import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.cashier.billing.contract.QueryOrderPayInfoContract;
import com.wellatra.cashier.billing.presenter.QueryOrderPayInfoPresenter;
import com.wellatra.cashier.billing.utils.BillingIntentUtils;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponsePaymentInfoVO;
import com.wellatra.cashier.notes.vo.RepaymentBO;
import com.wellatra.common.utils.ToastUtils;

import java.math.BigDecimal;

public class QueryOrderPayInfoHelper {
    public MvpBaseActivity activity;
    public QueryOrderPayInfoPresenter presenter;
    public OnQueryOrderPayInfoListener listener;

    public QueryOrderPayInfoHelper(MvpBaseActivity activity) {
        this.activity = activity;
        this.presenter = new QueryOrderPayInfoPresenter();
    }

    public static QueryOrderPayInfoHelper create(MvpBaseActivity activity) {
        return new QueryOrderPayInfoHelper(activity);
    }

    /**
     * Passes no customer auth code. The presenter takes the amount before the order number, which
     * is the reverse of queryPayInfo's parameter order.
     */
    public void queryPayInfoForRepayment(final RepaymentBO bo) {
        presenter.attachView(new OnQueryOrderPayInfoView(){
            @Override
            public void onPayInfoLoaded(CommitOrderResponsePaymentInfoVO respPaymentInfo) {
                bo.respPaymentInfo = respPaymentInfo;
                // The current order state is cleared before the cashier screen opens for the
                // repayment.
                OrderTypeBizConvertor.getInstance().clearOrder(true);
                BillingIntentUtils.startCashierMainForRepayment(activity, bo);
            }
        });
        presenter.queryPayInfo(bo.payAmount, bo.orderNo, null);
    }

    public void queryPayInfo(Long orderNo, BigDecimal payAmount, String customerAuthCode) {
        presenter.attachView(new OnQueryOrderPayInfoView(){
            @Override
            public void onPayInfoLoaded(CommitOrderResponsePaymentInfoVO respPaymentInfo) {
                // The listener is optional. Without one, the loaded payment info is dropped.
                if (listener != null) {
                    listener.onPayInfoLoaded(respPaymentInfo);
                }
            }
        });
        presenter.queryPayInfo(payAmount, orderNo, customerAuthCode);
    }

    /**
     * Returns this, so create(activity).setListener(...) can be chained before a query.
     */
    public QueryOrderPayInfoHelper setListener(OnQueryOrderPayInfoListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnQueryOrderPayInfoListener {
        void onPayInfoLoaded(CommitOrderResponsePaymentInfoVO respPaymentInfo);
    }

    /**
     * A non-static inner class, so it can reach the outer activity. Subclasses supply only
     * onPayInfoLoaded.
     */
    public abstract class OnQueryOrderPayInfoView implements QueryOrderPayInfoContract.View {
        @Override
        public void hideLoading() {
            activity.hideLoading();
        }

        @Override
        public void showLoading() {
            activity.showLoading();
        }

        @Override
        public void showMessage(CharSequence message) {
            ToastUtils.show(activity, message);
        }

        @Override
        public void showToast2(CharSequence message) {
            // Shows the same toast as showMessage.
            ToastUtils.show(activity, message);
        }

        @Override
        public Context getContext2() {
            return activity;
        }
    }
}
