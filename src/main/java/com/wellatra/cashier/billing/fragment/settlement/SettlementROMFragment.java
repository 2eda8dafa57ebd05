/*
 * Runs the settlement page for recharge and member-opening orders on top of the shared
 * SettlementFragment flow. initOrderData copies the commit and opening requests from the fragment
 * arguments into the presenter and starts the guider load. refreshOrderData later reads the guider
 * and the order amount back from the presenter. The child-fragment callbacks set in
 * bindGuiderClick send payment success and timeout to the presenter, and send retry to the scan
 * screen. The presenter, selectedGuider, paymentAmount and childFragmentsManager are state shared
 * with the parent class.
 */
package com.wellatra.cashier.billing.fragment.settlement;

import android.os.Bundle;
import android.view.View;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.common.settlement.childfrgms.SettlementChildFrgmsManager;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.billing.presenter.settlement.SettlementROMPresenter;
import com.wellatra.cashier.billing.utils.BillingIntentUtils;
import com.wellatra.cashier.billing.vo.GuiderFunSwitchVO;
import com.wellatra.cashier.billing.vo.PayTimeoutXfeVO;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;
import com.wellatra.cashier.customer.fragment.OpenMemberFragment;
import com.wellatra.cashier.customer.fragment.RechargeFragment;
import com.wellatra.cashier.customer.vo.openmember.request.ImmediateOpeningReqVO;
import com.wellatra.cashier.notes.vo.RepaymentBO;

@PresenterInject(SettlementROMPresenter.class)
public class SettlementROMFragment extends SettlementFragment {
    public static final String TAG = SettlementROMFragment.class.getCanonicalName();
    /**
     * Same object as the inherited presenter, cast once to its concrete type so the calls below
     * need no casts.
     */
    public SettlementROMPresenter xP;

    {
        // Runs after the superclass constructor, so the cast reads whatever presenter holds at
        // that point; the tag override lets the parent refer to this fragment by its own canonical
        // name.
        SETTLEMENT_FRAGMENT_TAG = TAG;
        xP = (SettlementROMPresenter) presenter;
    }

    /**
     * 显示导购开关
     *
     * @param guiderFunSwitchBO
     */
    @Override
    public void showGuiderFunSwitch(GuiderFunSwitchVO guiderFunSwitchBO) {
        // INVISIBLE rather than GONE keeps the guider row's space in the layout when the switch is
        // off.
        guiderBinding.getRoot().setVisibility(guiderFunSwitchBO.isOpen() ? View.VISIBLE : View.INVISIBLE);
        showGuiderInterfixInfo(xP.buildGuiderInfo());
    }

    /**
     * 关闭当前结算页及开卡/充值页，回到右侧容器
     *
     * @param getMemberSuccess
     */
    @Override
    public void switchOrderTypeBiz(Boolean getMemberSuccess) {
        // The removal calls below need the main cashier activity; under any other host the page is
        // left as is.
        if (!(activity instanceof CashierMainActivity)) {
            return;
        }
        String curFrg = null;
        // An opening request in the presenter means the flow began at the member-opening page;
        // otherwise the recharge page is the one to close.
        if (xP.getOpeningRequest() != null) {
            curFrg = OpenMemberFragment.TAG;
        } else {
            curFrg = RechargeFragment.TAG;
        }
        ((CashierBaseActivity) activity).removeLeftFragment(TAG);
        ((CashierBaseActivity) activity).removeFragment(curFrg);
        ((CashierBaseActivity) activity).loadRightFragment(CashierMainRightContainerFragment.CLASS_NAME, null);
    }

    @Override
    public Long getEcBizWid() {
        // Before an order has been committed there is no response, so the buyer id held by the
        // presenter is used instead.
        if (getCommitOrderResponse() == null) {
            return xP.getBuyerWid();
        }
        return getCommitOrderResponse().ecBizWid;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The assets section set up by the parent is not shown on this page.
        assetsLayoutManager.hide();
    }

    @Override
    public void bindGuiderClick() {
        super.bindGuiderClick();
        childFragmentsManager.setEntryPageCallback(new SettlementChildFrgmsManager.OnEntryPageCallback() {
            @Override
            public void onPaySuccess() {
                // Reports success with the parent order number and the id resolved by getEcBizWid,
                // which falls back to the buyer id before commit.
                xP.showRechargeSuccess(getParentOrderNo2(), getEcBizWid());
            }

            @Override
            public void onPayTimeout(PayTimeoutXfeVO vo) {
                // The trade id is the first pay-need id for the current receivables mode, set only
                // when both an order response and a mode exist; otherwise vo keeps the trade id it
                // arrived with.
                if (null != getCommitOrderResponse() && null != getReceivablesMode()) {
                    vo.tradeId = (String) getCommitOrderResponse().getPayNeedIds(getReceivablesMode())[0];
                }
                vo.guiderInfoVO = selectedGuider;
                xP.showRechargeWait(vo);
            }

            @Override
            public void onRetry() {
                // Defaults to the consume-card line and switches to recharge only when the
                // committed order reports itself as a recharge order.
                Integer objectType = BizLineTypeEnum.CONSUMECARD.getType();
                if (getCommitOrderResponse() != null && getCommitOrderResponse().getOrderInfo().isRechargeOrder()) {
                    objectType = BizLineTypeEnum.RECHARGE.getType();
                }
                // Reopens the scan-to-pay screen with the current amount, order response, mode and
                // scan-only flag.
                BillingIntentUtils.startGatheringScanROM(activity, getPaymentAmount2(), getCommitOrderResponse(), getReceivablesMode(), childFragmentsManager.isOnlyScanCodeMode(), objectType);
            }
        });
    }

    @Override
    public void initOrderData() {
        showLoading();
        Bundle bundle = getArguments();
        // Requests are restored only when commit params were passed; the opening params are
        // restored alongside them and may be absent.
        if (null != bundle && bundle.getSerializable("bundle.key.commitOrderParams") != null) {
            xP.restoreCommitRequest(bundle.getSerializable("bundle.key.commitOrderParams"));
            xP.restoreOpeningRequest(bundle.getSerializable("bundle.key.immediateOpeningParams"));
        }
        xP.showGuider();
        refreshGuiderState(true, true);
    }

    @Override
    public void loadRepaymentData() {
        super.loadRepaymentData();
        if (getArguments() == null) {
            return;
        }
        // When arguments exist, the repayment entry is read and its guider becomes the selected
        // one.
        RepaymentBO repaymentBO = (RepaymentBO) getArguments().getSerializable("bundle.key.repayment_bo");
        selectedGuider = repaymentBO.guiderInfoVO;

        // For anything but a normal recharge order, an opening request is rebuilt from the
        // repayment data, so switchOrderTypeBiz later closes the member-opening page.
        if (!repaymentBO.isNormalRechargeOrder()) {
            ImmediateOpeningReqVO immediateOpeningReqVO = new ImmediateOpeningReqVO();
            immediateOpeningReqVO.setOrderNo(repaymentBO.orderNo);
            immediateOpeningReqVO.setCustomerWid(repaymentBO.customerWid);
            immediateOpeningReqVO.setGuiderInfo(repaymentBO.guiderInfoVO);
            xP.restoreOpeningRequest(immediateOpeningReqVO);
        }

    }

    @Override
    public void refreshOrderData() {
        hideLoading();
        xP.setCommitGuiderInfo(selectedGuider);
        xP.applyGuiderInfo(selectedGuider);
        // A null amount from the presenter leaves the current paymentAmount unchanged.
        if (xP.getOrderAmount() != null) {
            paymentAmount = xP.getOrderAmount();
        }
        childFragmentsManager.refreshPaymentDescription();
    }

}
