/*
 * Drives the refund record detail: loading a refund's order info, changing its refund payment
 * method, and retrying the refund. Each method builds a params map holding the refund id and calls
 * the matching RefundRecordsRightModel method on the IO scheduler. The result goes to its own view
 * callback on the Android main thread. Errors surface through showMessage, except in
 * loadOrderInfo, which uses showWarningMessage. None of the three calls sets a loading flag on its
 * subscriber.
 */
package com.wellatra.cashier.refund.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.refund.contract.RefundRecordsRightContract;
import com.wellatra.cashier.refund.model.RefundRecordsRightModel;
import com.wellatra.cashier.refund.vo.PaymentAbilitiesVO;
import com.wellatra.cashier.refund.vo.RefundOrderInfoVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：退款
 */
public class RefundRecordsRightPresenter extends RefundRecordsRightContract.Presenter {
    public RefundRecordsRightPresenter() {
        model = new RefundRecordsRightModel();
    }

    /**
     * Sends the chosen ability's payment type and payment method id for the refund named by
     * rightsId; the boolean result is shown through showCancelResult.
     */
    public void submitRefund(long refundOrderId, PaymentAbilitiesVO.PaymentAbilityVO abilityBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("rightsId", refundOrderId);
        params.put("refundPaymentType", abilityBean.getPaymentType());
        params.put("refundPaymentMethodId", abilityBean.getPaymentMethodId());
        // payment method 10 also sends the custom payment method's id and name
        if (10 == abilityBean.getPaymentMethodId()) {
            params.put("refundCustomPayMethodId", abilityBean.getPaymentAbilityId());
            params.put("refundCustomPayMethodName", abilityBean.getPaymentAbilityName());
        } else {
            // Both custom keys are always present in the map, and for any method id other than 10
            // they hold null, which HashMap permits. For example, method id 10 with ability id 7
            // sends refundCustomPayMethodId=7 plus that ability's name, while method id 3 sends
            // both as null.
            params.put("refundCustomPayMethodId", null);
            params.put("refundCustomPayMethodName", null);
        }
        model.fetchResultFlag(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<ResultBoleanVO>(view) {
                    @Override
                    public void onRequestSuccess(ResultBoleanVO data) {
                        RefundRecordsRightPresenter.this.view.showCancelResult(data);
                    }

                    @Override
                    public void onRequestError(Throwable t) {
                        RefundRecordsRightPresenter.this.view.showMessage(t.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    /**
     * 退款信息
     * @param refundOrderId 退款ID
     */
    public void loadOrderInfo(long refundOrderId) {
        Map<String, Object> params = new HashMap<>();
        // The detail lookup takes the refund id under key "id", not "rightsId" as the other two
        // calls do.
        params.put("id", refundOrderId);
        model.fetchRefundOrderInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<RefundOrderInfoVO>(view) {
                    @Override
                    public void onRequestSuccess(RefundOrderInfoVO data) {
                        RefundRecordsRightPresenter.this.view.showRefundOrderInfo(data);
                    }

                    @Override
                    public void onRequestError(Throwable t) {
                        RefundRecordsRightPresenter.this.view.showWarningMessage(t.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    /**
     * 重新退款
     * @param refundOrderId 退款ID
     */
    public void refundAgain(long refundOrderId) {
        Map<String, Object> params = new HashMap<>();
        // Only the rights id is sent; the boolean result goes to showUpdateResult.
        params.put("rightsId", refundOrderId);
        model.fetchOperationResult(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<ResultBoleanVO>(view) {
                    @Override
                    public void onRequestSuccess(ResultBoleanVO data) {
                        RefundRecordsRightPresenter.this.view.showUpdateResult(data);
                    }

                    @Override
                    public void onRequestError(Throwable t) {
                        RefundRecordsRightPresenter.this.view.showMessage(t.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
