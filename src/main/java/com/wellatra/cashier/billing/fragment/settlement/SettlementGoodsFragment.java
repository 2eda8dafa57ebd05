/*
 * Drives the settlement panel for a goods order through OrderGoodsListHelper and the shared
 * SettlementFragment flow. refreshOrderData only writes the points, balance and guider choices
 * into the shared goods request and calls refreshGoodsListKeep. Results come through a local
 * broadcast receiver that is registered after the view is created and unregistered in
 * onDestroyView. A success broadcast either resets the order when its discount is invalid, or
 * rebinds the asset rows, stored-value data, payable amount and ID card row. The ID card row lets
 * the user add or pick a card, which is written into the request before a refresh.
 */
package com.wellatra.cashier.billing.fragment.settlement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.utils.DialogUtils;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.common.order.BaseOrderHelper;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.common.settlement.receivables.AssetsDataParameters;
import com.wellatra.cashier.billing.presenter.settlement.SettlementGoodsPresenter;
import com.wellatra.cashier.billing.vo.comfirm.ConfirmOrderResponseVO;
import com.wellatra.cashier.billing.vo.comfirm.PaymentInfo;
import com.wellatra.cashier.billing.vo.comfirm.req.ConfirmOrderReqVO;
import com.wellatra.cashier.customer.fragment.IDCardAddFragment;
import com.wellatra.cashier.customer.fragment.IDCardSelectDlgFragment;
import com.wellatra.cashier.customer.vo.IdentityCardInfoVO;
import com.wellatra.cashier.customer.vo.recharge.GuideInfoVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.ObjectUtils;

import java.io.Serializable;
import java.math.BigDecimal;

@PresenterInject(SettlementGoodsPresenter.class)
public class SettlementGoodsFragment extends SettlementFragment {
    public static final String GOODS_FRAGMENT_TAG = SettlementGoodsFragment.class.getCanonicalName();
    public BroadcastReceiver cardReceiver;
    public IdentityCardInfoVO identityCardInfo;

    public SettlementGoodsFragment() {
        super();
        // Overwrites the static tag shared with the other settlement panels.
        SETTLEMENT_FRAGMENT_TAG = GOODS_FRAGMENT_TAG;
        cardReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // An ID card update refreshes the goods list, a success broadcast is handled only
                // with a non-null response extra, and an error toggles the asset selection.
                if ("action_update_idcard_info".equals(action)) {
                    OrderGoodsListHelper.refreshGoodsListKeep();
                } else if ("receiver.action.notify_settlement_succ".equals(action)) {
                    if (intent.getSerializableExtra("intent_key.response_vo") == null) {
                        return;
                    }
                    handleSettlementResponse(intent.getSerializableExtra("intent_key.response_vo"));
                } else if ("receiver.action.notify_settlement_err".equals(action)) {
                    assetsLayoutManager.toggleSelection();
                }
            }

            public void handleSettlementResponse(Serializable data) {
                // The extra must be a ConfirmOrderResponseVO; the cast fails for any other type.
                ConfirmOrderResponseVO vo = (ConfirmOrderResponseVO) data;
                // An invalid discount clears points or assets and hands the response to the left
                // checklist instead of updating this panel.
                if (isDiscountInvalid(vo.getPaymentInfo().getDiscountCombinationInfo().discountActivityValidResult)) {
                    switchOrderTypeBiz(null);
                    notifyChecklist(vo);
                } else {
                    assetsLayoutManager.bindParameters(buildAssetsDataParameters(vo));
                    BigDecimal paymentAmount = vo.getPaymentInfo().getPaymentAmount();
                    if (null != paymentAmount) {
                        SettlementGoodsFragment.this.paymentAmount = paymentAmount;
                    }
                    childFragmentsManager.refreshPaymentDescription();
                    showIdCardInfo(vo);
                }
            }
        };
    }

    public final AssetsDataParameters buildAssetsDataParameters(ConfirmOrderResponseVO vo) {
        AssetsDataParameters parameters = new AssetsDataParameters();
        PaymentInfo paymentInfo = vo.getPaymentInfo();
        // Enablement comes from the use flags of the payment info, not from display flags, and
        // this version also fills the stored-value fields.
        parameters.pointsEnabled = paymentInfo.getEnableUsePoints();
        parameters.pointsTotal = vo.userPoint();
        parameters.pointsAvailableCount = vo.maxUsePoints();
        parameters.pointsUsedCount = vo.usedPoint();
        parameters.pointsUsedAmount = vo.usedPointDiscountAmount();

        parameters.balanceEnabled = paymentInfo.getEnableUseBalance();
        parameters.balanceTotal =vo.userBalance();
        parameters.balanceDeductible = vo.maxUseBalance();
        parameters.balanceUsedAmount=vo.usedBalance();

        parameters.storedValueEnabled = paymentInfo.getEnableStoredValueCard();
        // The card count is the size of the discount combination's stored-value card list. The
        // selected value is read from the discount info of the current goods request, so it
        // follows the request's own selection.
        parameters.storedValueCardCount = paymentInfo.getDiscountCombinationInfo().getSValueCardListSize();
        parameters.storedValueSelectedId = OrderGoodsListHelper.ensureGoodsReq().getDiscountInfo().gainStoredValueCardsNum();
        parameters.storedValueCardName = paymentInfo.getStoredValueCardMsg();
        return parameters;
    }

    public final void registerCardReceiver() {
        BroadcastReceiverHelper.registerLocalReceiver(activity, new String[]{"action_update_idcard_info", "receiver.action.notify_settlement_succ", "receiver.action.notify_settlement_err"}, cardReceiver);
    }


    public final void showIdCardSelectDialog() {
        // The dialog opens on the current card. Picking one stores it, converts it into the goods
        // request's idCardInfo and refreshes the goods list.
        IDCardSelectDlgFragment.show(activity, getEcBizWid(), identityCardInfo, new DialogUtils.OnDialogItemClickListener<IdentityCardInfoVO>() {
            @Override
            public void onItemClick(IdentityCardInfoVO idCard, int position) {
                identityCardInfo = idCard;
                OrderGoodsListHelper.ensureGoodsReq().getConfirmBizInfoReq().idCardInfo = idCard.convert2IdentityCardInfo();
                OrderGoodsListHelper.refreshGoodsListKeep();
            }
        });
    }

    public final void showIdCardInfo(ConfirmOrderResponseVO confirmOrderResponseVO) {
        TextView tvIDcard = (TextView) findViewById(R.id.tv_idcard_info);
        // When transferInfo2VO returns null, the whole parent row is hidden and identityCardInfo
        // is cleared, so the selection dialog then opens with no card.
        IdentityCardInfoVO identityCardInfoVO = IdentityCardInfoVO.transferInfo2VO(confirmOrderResponseVO.getConfirmOrderBizInfo().idCardInfo);
        if (identityCardInfoVO != null) {
            ((ViewGroup) tvIDcard.getParent()).setVisibility(View.VISIBLE);
            tvIDcard.setText(getString(R.string.cashier_idcard_info, identityCardInfoVO.obtainIDCardNameAndNo()));
            identityCardInfo = identityCardInfoVO;
        } else {
            ((ViewGroup) tvIDcard.getParent()).setVisibility(View.GONE);
            identityCardInfo = null;
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.tv_idcard_change) {
            // When ObjectUtils.validOrNull returns null for the wid, the add screen opens with no
            // card; otherwise the selection dialog opens.
            if (ObjectUtils.validOrNull(getEcBizWid()) == null) {
                IDCardAddFragment.startForCustomer((CashierBaseActivity) activity, null);
            } else {
                showIdCardSelectDialog();
            }
        }
    }

    @Override
    public Long getEcBizWid() {
        // Before a commit, the shared customer's wid is returned without nullToZero; after a
        // commit it comes from the commit response.
        if (getCommitOrderResponse() == null) {
            return BaseOrderHelper.getSharedCustomer().getWid();
        }
        return getCommitOrderResponse().ecBizWid;
    }

    @Override
    public void bindGuiderClick() {
        super.bindGuiderClick();
        // Every asset tap refreshes the order with the current selections, and this fragment
        // handles the ID card change button through onViewClick.
        assetsLayoutManager.setAssetsItemClickListener(assetsType -> refreshOrderData());
        findViewById(R.id.tv_idcard_change).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated.
        BroadcastReceiverHelper.unregisterLocalReceiver(activity, cardReceiver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered after super.onViewCreated, so it is not yet listening while readArguments and
        // initOrderData run.
        registerCardReceiver();
    }

    @Override
    public void initOrderData() {
        showLoading();
        // The asset selection follows whether the shared goods request has a customer.
        assetsLayoutManager.updateSelectionState(OrderGoodsListHelper.ensureGoodsReq().hasCustomer());
        GuideInfoVO guideInfo = OrderGoodsListHelper.ensureGoodsResponse().getConfirmOrderBizInfo().guideInfo;
        if (guideInfo != null && !guideInfo.isNullData()) {
            guiderBinding.getRoot().setVisibility(View.VISIBLE);
            // A guide already on the response is selected at once, which also triggers
            // refreshOrderData; otherwise the presenter supplies guider data.
            showGuiderInterfixInfo(guideInfo.convert2Guider());
        } else {
            presenter.showGuider();
        }
        refreshGuiderState(true,true);
    }


    @Override
    public void refreshOrderData() {
        // Loading is hidden before the request is updated; refreshGoodsListKeep then refreshes the
        // goods list from the updated request.
        hideLoading();

        ConfirmOrderReqVO confirmOrderReqVO = OrderGoodsListHelper.ensureGoodsReq();
        confirmOrderReqVO.setUsePointBalanceAndGuiderId( this.assetsLayoutManager.consumeShowFlag(), this.assetsLayoutManager.getPointsCount(),
                 this.assetsLayoutManager.getBalanceAmount(),this.selectedGuider != null ?  this.selectedGuider.guiderWid : null);

        OrderGoodsListHelper.refreshGoodsListKeep();
    }
}
