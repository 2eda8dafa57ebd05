/*
 * Drives the settlement panel for a consume order by joining the shared SettlementFragment flow to
 * OrderConsumeHelper. initOrderData creates the helper and matches the asset selection to whether
 * the shared consume request has a customer. It then either selects the guide already on the
 * response or asks the presenter for guider data. Each refreshOrderData writes the current points,
 * balance and guider choices into the shared consume request and submits it. An inline view
 * callback handles the answer: it resets the order when the discount is invalid, and otherwise
 * rebinds the asset rows and the payable amount.
 */
package com.wellatra.cashier.billing.fragment.settlement;

import android.content.Context;
import android.view.View;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.billing.common.order.BaseOrderHelper;
import com.wellatra.cashier.billing.common.order.OrderConsumeHelper;
import com.wellatra.cashier.billing.common.settlement.receivables.AssetsDataParameters;
import com.wellatra.cashier.billing.contract.OrderConsumeUpdateContract;
import com.wellatra.cashier.billing.presenter.settlement.SettlementConsumePresenter;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;
import com.wellatra.cashier.billing.vo.consume.req.ConsumeOrderReqVO;
import com.wellatra.cashier.customer.vo.recharge.GuideInfoVO;
import com.wellatra.common.utils.ObjectUtils;

import java.math.BigDecimal;

@PresenterInject(SettlementConsumePresenter.class)
public class SettlementConsumeFragment extends SettlementFragment {
    public static final String CONSUME_FRAGMENT_TAG = SettlementConsumeFragment.class.getCanonicalName();
    public OrderConsumeHelper consumeHelper;

    public SettlementConsumeFragment() {
        super();
        // The tag is a static field on SettlementFragment, so the subclass constructed last
        // decides its value.
        SETTLEMENT_FRAGMENT_TAG = CONSUME_FRAGMENT_TAG;
    }

    /**
     * Points and balance rows follow the display flags of the payment info, and no stored-value
     * fields are set here.
     */
    public final AssetsDataParameters buildAssetsDataParameters(ConsumeOrderResponseVO vo) {
        AssetsDataParameters parameters = new AssetsDataParameters();
        parameters.pointsEnabled =vo.getPaymentInfo().enableDisplayPoint;
        parameters.pointsTotal = vo.userPoint();
        parameters.pointsAvailableCount = vo.maxUsePoints();
        parameters.pointsUsedCount = vo.usedPoint();
        parameters.pointsUsedAmount = vo.usedPointDiscountAmount();

        parameters.balanceEnabled =vo.getPaymentInfo().enableDisplayBalance;
        parameters.balanceTotal =vo.userBalance();
        parameters.balanceDeductible = vo.maxUseBalance();
        parameters.balanceUsedAmount=vo.usedBalance();
        return parameters;
    }

    @Override
    public Long getEcBizWid() {
        // Before a commit the wid comes from the shared customer, passed through
        // ObjectUtils.nullToZero; after a commit it comes from the commit response.
        if (getCommitOrderResponse() == null) {
            return ObjectUtils.nullToZero(BaseOrderHelper.getSharedCustomer().getWid());
        }
        return getCommitOrderResponse().ecBizWid;
    }

    @Override
    public void bindGuiderClick() {
        super.bindGuiderClick();
        assetsLayoutManager.setAssetsItemClickListener(assetsType->{
            // Type 1 resets the balance state before the refresh; any other type refreshes with
            // the selections as they stand.
            if(1==assetsType){
                assetsLayoutManager.resetBalanceState();
            }
            refreshOrderData();
        });
    }

    @Override
    public void initOrderData() {
        showLoading();
        // The helper must exist before the guider branch below, because showGuiderInterfixInfo
        // calls refreshOrderData, which uses consumeHelper.
        consumeHelper = OrderConsumeHelper.create(activity);
        assetsLayoutManager.updateSelectionState(OrderConsumeHelper.ensureConsumeReq().hasCustomer());
        GuideInfoVO guideInfo = OrderConsumeHelper.ensureConsumeResponse().getConfirmOrderBizInfo().guideInfo;
        if (guideInfo != null && !guideInfo.isNullData()) {
            guiderBinding.getRoot().setVisibility(View.VISIBLE);
            showGuiderInterfixInfo(guideInfo.convert2Guider());
        } else {
            presenter.showGuider();
        }
        refreshGuiderState(true,true);
    }

    @Override
    public void refreshOrderData() {
        ConsumeOrderReqVO consumeOrderReqVO = OrderConsumeHelper.ensureConsumeReq();
        // The guider wid is null when no guider is selected, so the request then carries no
        // guider.
        consumeOrderReqVO.setUsePointBalanceAndGuiderId( this.assetsLayoutManager.consumeShowFlag(), this.assetsLayoutManager.getPointsCount(),
                 this.assetsLayoutManager.getBalanceAmount(),
                this.selectedGuider != null ?  this.selectedGuider.guiderWid : null);
        showLoading();
        // The view is replaced on each refresh before submitting, so the helper reports to this
        // anonymous callback.
        consumeHelper.setView(new OrderConsumeUpdateContract.View() {
            @Override
            public Context getContext2() {
                return activity;
            }

            @Override
            public void showMessage(CharSequence message) {
                hideLoading();
                // An error hides the loading indicator and toggles the asset selection.
                assetsLayoutManager.toggleSelection();
            }

            @Override
            public void showConsumeOrderResult(ConsumeOrderResponseVO vo) {
                hideLoading();
                // An invalid discount activity clears points or assets through
                // switchOrderTypeBiz(null) and hands the response to the left checklist instead of
                // rebinding this panel.
                if (isDiscountInvalid(vo.getPaymentInfo().getDiscountCombinationInfo().discountActivityValidResult)) {
                    switchOrderTypeBiz(null);
                    notifyChecklist(vo);
                } else {
                    assetsLayoutManager.bindParameters(buildAssetsDataParameters(vo));
                    BigDecimal paymentAmount =vo.orderAmount;
                    // A null orderAmount leaves the previous payment amount in place.
                    if (null != paymentAmount) {
                        SettlementConsumeFragment.this.paymentAmount = paymentAmount;
                    }
                    childFragmentsManager.refreshPaymentDescription();
                }
            }
        });
        consumeHelper.submitConsumeOrder();
    }
}
