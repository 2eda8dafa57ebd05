/*
 * Runs the settlement flow for customer-side recharge and member-opening orders, keeping the whole
 * commit request as a CustomerCommitOrderRequestVO instead of building a flat map. Guide info is
 * copied between GuiderInfoVO and that request, and both requests can be restored from
 * Serializable state. commitOrder and requestPayment are overridden to send through
 * CustomerSettlementModel, so the base submitPayment reaches the pay endpoint with extra
 * business-line keys. After payment, the flow continues into member-card opening when an opening
 * request exists; otherwise the plain recharge success or wait screens are shown.
 */
package com.wellatra.cashier.billing.presenter.settlement;

import com.alibaba.fastjson.JSON;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.PayTimeoutXfeVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;
import com.wellatra.cashier.customer.fragment.OpenMemberWaitFragment;
import com.wellatra.cashier.customer.fragment.RechargeSuccessFragment;
import com.wellatra.cashier.customer.fragment.RechargeWaitFragment;
import com.wellatra.cashier.customer.helper.ObtainMemberCardHelper;
import com.wellatra.cashier.customer.model.CustomerSettlementModel;
import com.wellatra.cashier.customer.vo.commitorder.req.CustomerCommitOrderRequestVO;
import com.wellatra.cashier.customer.vo.commitorder.req.GuiderInfoReqVO;
import com.wellatra.cashier.customer.vo.openmember.request.ImmediateOpeningReqVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class SettlementROMPresenter extends SettlementPresenter {

    /**
     * Starts as an empty request and may be replaced wholesale by restoreCommitRequest. The
     * getters below read nested objects from it without null checks.
     */
    public CustomerCommitOrderRequestVO commitOrderRequest = new CustomerCommitOrderRequestVO();
    /**
     * Null means a plain recharge; when it is set, the success and wait steps switch to the
     * member-opening path.
     */
    public ImmediateOpeningReqVO openingRequest;
    /**
     * Used by the overridden commit and pay calls; cancelOrder still goes through the base model.
     */
    public CustomerSettlementModel settlementModel = new CustomerSettlementModel();

    /**
     * Throws NullPointerException if the commit request has no guide info, for example after
     * setCommitGuiderInfo(null).
     */
    public GuiderInfoVO buildGuiderInfo() {
        GuiderInfoVO guider = new GuiderInfoVO();
        guider.guiderWid = commitOrderRequest.getGuideInfo().getGuideWid();
        guider.guiderName = commitOrderRequest.getGuideInfo().getGuideName();
        guider.jobNumber = commitOrderRequest.getGuideInfo().getJobNumber();
        return guider;
    }

    public Long getBuyerWid() {
        return commitOrderRequest.getBuyerInfo().getWid();
    }

    public ImmediateOpeningReqVO getOpeningRequest() {
        return openingRequest;
    }

    public BigDecimal getOrderAmount() {
        return commitOrderRequest.getOrderAmount();
    }

    /**
     * The caller hands the parent order number first and the ecBizWid second (the names are
     * swapped): the opening request is stamped with the first, the plain recharge success screen
     * takes the ecBizWid and the parent order number.
     */
    public void showRechargeSuccess(Long orderNo, Long parentOrderNo) {
        // The view's context must be a CashierBaseActivity or the cast throws.
        CashierBaseActivity activity = (CashierBaseActivity) view.getContext2();
        if (openingRequest != null) {
            openingRequest.setOrderNo(orderNo);
            ObtainMemberCardHelper helper = ObtainMemberCardHelper.create(activity);
            helper.withView(null);
            helper.submitRequest(openingRequest);
        } else {
            RechargeSuccessFragment.launch(activity, parentOrderNo, orderNo);
        }
    }

    public void showRechargeWait(PayTimeoutXfeVO openVO) {
        CashierBaseActivity activity = (CashierBaseActivity) view.getContext2();
        if (openingRequest != null) {
            // The opening request is stamped with the parent order number from the timeout result
            // and attached to openVO, so it travels with it to the wait screen.
            openingRequest.setOrderNo(openVO.parentOrderNo);
            openVO.immediateOpeningDto = openingRequest;
            OpenMemberWaitFragment.show(activity, openVO);
        } else {
            RechargeWaitFragment.launch(activity, openVO);
        }
    }

    public void setCommitGuiderInfo(GuiderInfoVO guider) {
        // A null guide clears the guide info from the commit request, after which buildGuiderInfo
        // would throw.
        if (guider == null) {
            commitOrderRequest.setGuideInfo(null);
            return;
        }
        GuiderInfoReqVO guiderInfo = new GuiderInfoReqVO();
        guiderInfo.setGuideWid(guider.guiderWid);
        guiderInfo.setGuideName(guider.guiderName);
        guiderInfo.setJobNumber(guider.jobNumber);
        commitOrderRequest.setGuideInfo(guiderInfo);
    }

    public void restoreCommitRequest(Serializable request) {
        // Ignores null so that missing saved state keeps the current request; any other type
        // throws ClassCastException.
        if (request == null) {
            return;
        }
        commitOrderRequest = (CustomerCommitOrderRequestVO) request;
    }

    /**
     * Only the opening request is updated; setCommitGuiderInfo changes the commit request's guide
     * info separately.
     */
    public void applyGuiderInfo(GuiderInfoVO newOne) {
        if (openingRequest == null) {
            return;
        }
        openingRequest.setGuiderInfo(newOne);
    }

    public void restoreOpeningRequest(Serializable request) {
        // Same null rule as restoreCommitRequest, so restoring null does not clear an existing
        // opening request.
        if (request == null) {
            return;
        }
        openingRequest = (ImmediateOpeningReqVO) request;
    }

    /**
     * Ignores useCashAmount, changeCash and checkToken and never calls fillRequestParams. Only the
     * payment-method fields of the stored request are updated before it is sent.
     */
    @Override
    public void commitOrder(ReceivablesModeVO receivablesMode,
                            BigDecimal useCashAmount,
                            BigDecimal changeCash,
                            String checkToken) {
        // getPaymentMethodInfo must be non-null on the stored request, or this throws
        // NullPointerException.
        commitOrderRequest.getPaymentMethodInfo().setProductCode(receivablesMode.getProductCode());
        commitOrderRequest.getPaymentMethodInfo().setPaymentMethodId(receivablesMode.getPaymentMethodId());
        commitOrderRequest.getPaymentMethodInfo().setPaymentType(receivablesMode.getPaymentType());
        // A fastjson round trip turns the request object into a JSON object, which implements Map.
        // The model therefore receives the field names that the JSON serialization produces.
        Map<String, Object> params = (Map<String, Object>) JSON.parse(JSON.toJSONString(commitOrderRequest));
        settlementModel.commitOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<CommitOrderResponseVO>(view, true) {
                    @Override
                    public void onRequestError(Throwable error) {
                        SettlementROMPresenter.this.view.onCommitOrderError(error);
                    }

                    @Override
                    public void onRequestSuccess(CommitOrderResponseVO result) {
                        SettlementROMPresenter.this.view.onCommitOrderSuccess(result);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    @Override
    public void requestPayment(Map<String, Object> params) {
        // Writes into the caller's map, overwriting any existing values for these three keys
        // before the request is sent.
        params.put("bizLineType", commitOrderRequest.getBizLineType());
        params.put("channelType", 11);
        params.put("sceneSource", 2);
        // 付款
        settlementModel.payOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<PayOrderResponseVO>(view, true) {
                    @Override
                    public void onRequestError(Throwable error) {
                        SettlementROMPresenter.this.view.onPayOrderError(error.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(PayOrderResponseVO result) {
                        SettlementROMPresenter.this.view.onPayOrderSuccess(result);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
