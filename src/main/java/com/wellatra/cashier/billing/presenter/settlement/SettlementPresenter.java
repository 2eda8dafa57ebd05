/*
 * Drives the settlement screen's network calls for cancelling, committing and paying orders, plus
 * loading and binding shopping guides. Each request is built as a flat parameter map and run on
 * the IO scheduler through the model created in the constructor; its result or error reaches the
 * view on the Android main thread. commitOrder fills the payment-method keys and then calls the
 * overridable fillRequestParams hook, which is empty here, so subclasses add the business-line
 * fields. submitPayment assembles the pay parameters and routes them through requestPayment, which
 * subclasses may also override. showGuider creates the guide helper on its first call and reuses
 * it afterwards.
 */
package com.wellatra.cashier.billing.presenter.settlement;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.SettlementContract;
import com.wellatra.cashier.billing.model.SettlementModel;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;
import com.wellatra.cashier.customer.contract.GuiderInterfixContract;
import com.wellatra.cashier.customer.helper.GuiderInterfixHelper;
import com.wellatra.cashier.vo.OperationResultVO;
import com.wellatra.common.utils.ObjectUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class SettlementPresenter extends SettlementContract.Presenter {

    public SettlementPresenter() {
        super();
        // cancelOrder uses this model, and so do commitOrder and requestPayment unless a subclass
        // overrides them.
        this.model = new SettlementModel();
    }

    /**
     * Stays null until showGuider runs; bindGuiderOrder does nothing while it is null.
     */
    public GuiderInterfixHelper guiderHelper;

    // 取消订单
    public void cancelOrder(Long orderNo) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderNo", orderNo);
        model.requestCancelOrder(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<OperationResultVO>(view, true) {
                    @Override
                    public void onRequestError(Throwable error) {
                        // Only the message text reaches the view here, whereas commit errors pass
                        // the whole Throwable.
                        SettlementPresenter.this.view.onError(error.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(OperationResultVO result) {
                        SettlementPresenter.this.view.onCancelOrderSuccess(result);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    /**
     * Expects a non-null receivablesMode, since its getters are called directly.
     */
    public void commitOrder(ReceivablesModeVO receivablesMode,
                            BigDecimal useCashAmount,
                            BigDecimal changeCash,
                            String checkToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("paymentMethodId", receivablesMode.getPaymentMethodId());
        params.put("productCode", receivablesMode.getProductCode());
        params.put("paymentType", receivablesMode.getPaymentType());
        params.put("financePaymentMode", receivablesMode.getFinancePaymentMode());
        params.put("sceneSource", 2);
        params.put("checkToken", checkToken);
        // Runs after the payment-method keys are put, so a subclass that writes the same key
        // overwrites them; the base version adds nothing.
        fillRequestParams(params, useCashAmount, changeCash);
        model.requestCommitOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<CommitOrderResponseVO>(view, true) {
                    @Override
                    public void onRequestError(Throwable error) {
                        SettlementPresenter.this.view.onCommitOrderError(error);
                    }

                    @Override
                    public void onRequestSuccess(CommitOrderResponseVO result) {
                        SettlementPresenter.this.view.onCommitOrderSuccess(result);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    public void submitPayment(Long ecBizWid,
                              String tradeTrackId,
                              Long orderNo,
                              String authCode,
                              BigDecimal payAmount,
                              BigDecimal useCashAmount,
                              BigDecimal changeCash,
                              Object[] selectedConfig,
                              ReceivablesModeVO selectedReceivablesMode) {
        Map<String, Object> params = new HashMap<>();
        params.put("ecBizWid", ObjectUtils.nullToZero(ecBizWid));
        params.put("tradeTrackId", tradeTrackId);
        // The same order number is sent as both the parent order number and the order number.
        params.put("parentOrderNo", orderNo);
        params.put("orderNo", orderNo);
        params.put("payAmount", payAmount);
        params.put("authCode", authCode);
        params.put("useCashAmount", useCashAmount);
        params.put("changeCash", changeCash);
        // selectedConfig is read by position as trade id, payment id and partner mode. It needs at
        // least three elements or an ArrayIndexOutOfBoundsException is thrown, and a null array
        // throws NullPointerException.
        params.put("tradeId", selectedConfig[0]);
        params.put("paymentId", selectedConfig[1]);
        params.put("partnerMode", selectedConfig[2]);
        // With no receivables mode chosen, the product number and payment method id are sent as
        // null values rather than left out.
        params.put("productNo", selectedReceivablesMode != null ? selectedReceivablesMode.getProductCode() : null);
        params.put("paymentMethodId", selectedReceivablesMode != null ? selectedReceivablesMode.getPaymentMethodId() : null);
        // Dispatches virtually, so a subclass override of requestPayment, such as one adding
        // business-line keys, handles these params.
        requestPayment(params);
    }

    public void requestPayment(Map<String, Object> params) {
        model.requestPayOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<PayOrderResponseVO>(view, true) {
                    @Override
                    public void onRequestError(Throwable error) {
                        SettlementPresenter.this.view.onPayOrderError(error.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(PayOrderResponseVO result) {
                        SettlementPresenter.this.view.onPayOrderSuccess(result);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }


    public void bindGuiderOrder(Long orderNo) {
        // Guides cannot be bound before showGuider has created the helper, so the call is skipped
        // without any message.
        if (guiderHelper == null) {
            return;
        }
        guiderHelper.loadGuiderInfo(orderNo);
    }

    public void showGuider() {
        if (guiderHelper == null) {
            // Needs the view's context to be a BaseActivity and the view to implement
            // GuiderInterfixContract.View, otherwise a ClassCastException is thrown. The helper is
            // built once; later calls only reload guiders.
            guiderHelper = GuiderInterfixHelper.create((BaseActivity) view.getContext2());
            guiderHelper.withView((GuiderInterfixContract.View) view);
        }
        guiderHelper.loadGuiders();
    }


    public void setViewState(boolean loading, boolean isFinish) {
        view.setEnabledState(loading, isFinish);
    }

    /**
     * Hook for subclasses to add business-line fields to the commit-order map. It receives the
     * caller's cash amounts and may overwrite keys that commitOrder already set.
     */
    public void fillRequestParams(Map<String, Object> params, BigDecimal useCashAmount, BigDecimal changeCash) {

    }
}
