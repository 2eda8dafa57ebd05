/*
 * Asks QueryOrderPayInfoPresenter for the payment info of an existing order. When the info
 * arrives, it calls the optional listener and then opens
 * BillingIntentUtil.startAgainPayOrderGoodsList with that info and the order id.
 */
package com.wellatra.cashier.billing.common;

import android.content.Context;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.billing.contract.QueryOrderPayInfoContract;
import com.wellatra.cashier.billing.presenter.QueryOrderPayInfoPresenter;
import com.wellatra.cashier.billing.utils.BillingIntentUtil;
import com.wellatra.cashier.billing.vo.CommitOrderResponsePaymentInfoVO;

import java.math.BigDecimal;

/**
 * 异步支付流程请求助手
 */
public class QueryOrderPayInfoHelper {

    private QueryOrderPayInfoPresenter presenter;
    private BaseActivity activity;
    private OnQueryOrderPayInfoListener listener;

    public interface OnQueryOrderPayInfoListener {
        void onPayInfoLoaded(CommitOrderResponsePaymentInfoVO payInfoVO);
    }

    public static QueryOrderPayInfoHelper create(BaseActivity activity) {
        return new QueryOrderPayInfoHelper(activity);
    }

    private QueryOrderPayInfoHelper(BaseActivity activity) {
        this.activity = activity;
        presenter = new QueryOrderPayInfoPresenter();
    }

    /**
     * Each call attaches a new anonymous view before querying. The listener field is read when the
     * result arrives, so a listener set after this call is still used. Progress, messages and
     * errors are ignored, so a failed query leads to no screen change and no callback.
     */
    public void queryPayInfo(final BigDecimal needPayAmount, final Long orderId) {
        presenter.attachView(new QueryOrderPayInfoContract.View() {
            @Override
            public void showPayInfo(CommitOrderResponsePaymentInfoVO payInfoVO) {
                if (listener != null) {
                    listener.onPayInfoLoaded(payInfoVO);
                }
                // The screen opens whether or not a listener is set, and only after the listener
                // returns.
                BillingIntentUtil.startAgainPayOrderGoodsList(activity, payInfoVO, orderId);
            }

            @Override
            public Context getViewContext() {
                return activity;
            }

            @Override
            public void showProgressBar() {

            }

            @Override
            public void hideProgressBar() {

            }

            @Override
            public void showMessage(CharSequence msg) {

            }

            @Override
            public void onError(CharSequence error) {

            }
        });
        presenter.queryOrderPayInfo(needPayAmount, orderId);
    }

    /**
     * Returns this so that create(activity).setListener(...).queryPayInfo(...) can be chained.
     */
    public QueryOrderPayInfoHelper setListener(OnQueryOrderPayInfoListener listener) {
        this.listener = listener;
        return this;
    }

}
