/*
 * Holds the settlement flow shared by the consume and goods panels: guider selection, asset rows,
 * receivables modes, order commit and payment. onViewCreated builds the views and managers and
 * binds clicks, then reads the arguments. When arguments are present, this either loads a
 * repayment order or starts the subclass's initOrderData. submitPayment commits first while
 * commitOrderResponse is null and pays otherwise. A commit whose validation fails opens an
 * authorization dialog and is not stored, while one that passes becomes commitOrderResponse.
 * Payment results and errors restore the progress dialog and go to SettlementChildFrgmsManager,
 * which owns the receivables mode list.
 */
package com.wellatra.cashier.billing.fragment.settlement;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.billing.common.settlement.childfrgms.SettlementChildFrgmsManager;
import com.wellatra.cashier.billing.common.settlement.receivables.AssetsLayoutManager;
import com.wellatra.cashier.billing.contract.SettlementContract;
import com.wellatra.cashier.billing.fragment.CashierMainLeftChecklistFragment;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.billing.presenter.settlement.SettlementPresenter;
import com.wellatra.cashier.billing.vo.GuiderFunSwitchVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.billing.vo.comfirm.DiscountActivityValidResult;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseValidBizResultVO;
import com.wellatra.cashier.customer.contract.GuiderInterfixContract;
import com.wellatra.cashier.customer.dialog.SelectGuiderDlgFragment;
import com.wellatra.cashier.databinding.CashierFragmentSettlementGuiderBinding;
import com.wellatra.cashier.notes.vo.RepaymentBO;
import com.wellatra.cashier.vo.OperationResultVO;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DrawableUtils;
import com.wellatra.common.utils.ObjectUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public abstract class SettlementFragment extends MvpBaseFragment<SettlementPresenter> implements SettlementContract.View, GuiderInterfixContract.View {
    /**
     * Mutable and static, so every instance shares it; the subclass constructors overwrite it with
     * their own tag.
     */
    public static String SETTLEMENT_FRAGMENT_TAG = SettlementFragment.class.getCanonicalName();
    public CommitOrderResponseVO commitOrderResponse;
    public CashierFragmentSettlementGuiderBinding guiderBinding;
    public GuiderInfoVO selectedGuider;
    public SettlementChildFrgmsManager childFragmentsManager;
    /**
     * Starts at zero; the repayment load and the subclasses' result handlers overwrite it, each
     * only with a non-null amount.
     */
    public BigDecimal paymentAmount = BigDecimalUtils.zero();
    public AssetsLayoutManager assetsLayoutManager;
    public LinearLayout leftLayout;
    public boolean isPayAgain;
    public boolean guiderClickable;
    /**
     * Null until an authorization dialog times out; from then on it is passed with every commit.
     */
    public String checkToken;
    public SettleAuthDlgFragment authDialog;
    /**
     * Kept by queryPaymentState so the authorization-timeout path can commit again with the same
     * amounts.
     */
    public BigDecimal amountOne;
    public BigDecimal amountTwo;

    public abstract void refreshOrderData();

    public abstract void initOrderData();

    public abstract Long getEcBizWid();

    @Override
    public void showGuiderError(String message) {
        // A guider error does not stop the flow: the order is refreshed with whatever guider is
        // currently selected.
        refreshOrderData();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Shows a reminder toast each time swipe-back is checked and still returns true.
        showToast(getString(R.string.cashier_please_finish_right_tips));
        return true;
    }

    @Override
    public void onPayOrderError(String msg) {
        // Clears the progress text and makes it cancelable again, undoing what payCommitOrder set,
        // before the failure reaches the child fragments manager.
        setProgressMessage(null);
        setProgressCancelable(true);
        childFragmentsManager.handleCurrentPayResult(false, msg);
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    public void onCommitOrderError(Throwable e) {
        // A null throwable is ignored. An ApiResultException with the one listed error code gets a
        // dialog with its message; other API errors and other throwables only get a toast.
        if (null == e) {
            return;
        }
        if (e instanceof ApiResultException) {
            ApiResultException exception = (ApiResultException) e;
            if (ObjectUtils.isEqual(exception.getErrorCode(),
                    "1041120300040")) {
                FreeDP.Builder builder = FreeDP.builder(activity);
                builder.setDialogType(5);
                builder.setSureText("确定");
                builder.setContent(exception.getMessage());
                builder.build().show();
            } else {
                showToast(exception.getMessage());
            }
        } else {
            showToast(e.getMessage());
        }
    }

    @Override
    public void onPayOrderSuccess(PayOrderResponseVO response) {
        setProgressMessage(null);
        setProgressCancelable(true);
        childFragmentsManager.onPayOrderResponse(response);
    }

    @Override
    public void onCommitOrderSuccess(CommitOrderResponseVO vo) {
        if (null == vo) {
            return;
        }

        CommitOrderResponseValidBizResultVO validResult = vo.getValidBizResult();
        // When validation fails, the response is not stored. commitOrderResponse stays null, so
        // submitPayment commits again.
        if (validResult!=null && !validResult.isValidSuccess()) {//需要二次验证
            showAuthDialog(validResult);
            return;
        }

        // Stored only once validation passes. From here on, submitPayment pays this order instead
        // of committing.
        this.commitOrderResponse = vo;
        // With isJumpToOrderFinishPage set, the child manager goes straight to onPaySuccess;
        // otherwise it calls restartScanCode so payment can continue.
        if (vo.isJumpToOrderFinishPage) {
            childFragmentsManager.onPaySuccess();
        } else {
            childFragmentsManager.restartScanCode();
        }
    }

    public void switchOrderTypeBiz(Boolean dismissParent) {
        // Does nothing outside CashierMainActivity. It shows the right container; a null argument
        // then clears only points or assets, while true or false is passed to clearOrder. A
        // successful cancel passes true, and an invalid discount passes null.
        if (!(activity instanceof CashierMainActivity)) {
            return;
        }
        ((CashierBaseActivity) activity).showRightFragment(CashierMainRightContainerFragment.CLASS_NAME, true);
        if (null == dismissParent) {
            OrderTypeBizConvertor.getInstance().clearPointOrAssets();
        } else {
            OrderTypeBizConvertor.getInstance().clearOrder(dismissParent);
        }
    }

    public void cancelOrder() {
        // There is nothing to cancel until a commit succeeds or a repayment is loaded.
        if (commitOrderResponse == null) {
            return;
        }
        presenter.cancelOrder(commitOrderResponse.getOrderInfo().getParentOrderNo());
    }

    /**
     * Commits the order first when none exists yet, otherwise pays the existing one.
     */
    public void submitPayment(BigDecimal amountOne, BigDecimal amountTwo) {
        if (commitOrderResponse == null) {
            queryPaymentState(amountOne, amountTwo);
        } else {
            payCommitOrder(amountOne, amountTwo, "");
        }
    }

    @Override
    public void onCancelOrderSuccess(OperationResultVO value) {
        // A null or unsuccessful result leaves the order and the panel as they are.
        if (value == null || !value.isSuccess()) {
            return;
        }
        switchOrderTypeBiz(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_settlement;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because bindGuiderClick and readArguments use the binding and
        // managers it creates.
        initView(view);
        bindGuiderClick();
        readArguments();
    }

    public final void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments, neither the mode list nor initOrderData runs.
        if (arguments == null) {
            return;
        }

        isPayAgain = arguments.getBoolean("intent.key.is_pay_again", false);
        // The repayment loads before the mode list is shown with the same flag; a pay-again panel
        // then returns early, so initOrderData is not called for it.
        if (isPayAgain) {
            loadRepaymentData();
        }
        childFragmentsManager.showModeList(isPayAgain, arguments.getSerializable("bundle.key.receivables_mode_data"));
        if (isPayAgain) {
            return;
        }
        initOrderData();
    }

    public void loadRepaymentData() {
        // The asset rows are hidden for repayments even when no RepaymentBO is supplied.
        assetsLayoutManager.hide();
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        Serializable repaymentBO = arguments.getSerializable("bundle.key.repayment_bo");
        if (repaymentBO != null && repaymentBO instanceof RepaymentBO) {
            // A converted RepaymentBO acts as the commit response, so submitPayment goes straight
            // to payment.
            commitOrderResponse = ((RepaymentBO) repaymentBO).convert2CommitOrderResponseVO();
        }
        if (commitOrderResponse != null) {
            // A null payment amount keeps the previous value, which is zero on a fresh fragment.
            BigDecimal paymentAmount = commitOrderResponse.getPaymentInfo().getPaymentAmount();
            if (null != paymentAmount) {
                this.paymentAmount = paymentAmount;
            }
        }
    }

    public final boolean isDiscountInvalid(DiscountActivityValidResult result) {
        // Null counts as valid; only isValidFailure marks the discount as invalid.
        if (result == null) {
            return false;
        }
        if (result.isValidFailure()) {
            return true;
        }
        return false;

    }

    public void bindGuiderClick() {
        guiderBinding.getRoot().setOnClickListener(view -> {
            // setEnabledState sets this flag through payEnable, and while it is false taps on the
            // guider row are ignored. Picking a guider calls showGuiderInterfixInfo, which also
            // refreshes the order.
            if (!guiderClickable) {
                return;
            }
            SelectGuiderDlgFragment.showDialog(activity, selectedGuider, SettlementFragment.this::showGuiderInterfixInfo);
        });
    }

    public void initView(View view) {
        assetsLayoutManager = new AssetsLayoutManager(activity);
        assetsLayoutManager.setLayoutView(view);
        assetsLayoutManager.createView();
        guiderBinding = CashierFragmentSettlementGuiderBinding.bind(view.findViewById(R.id.cl_settlement_guider));
        leftLayout = view.findViewById(R.id.ll_left_fragment);
        // Gives the settlement container a rounded, opaque white background with radius 5.
        DrawableUtils.setRoundedBackground(findViewById(R.id.rl_settlement), 5, 0xffffffff);
        childFragmentsManager = new SettlementChildFrgmsManager(this);
    }

    @Override
    public void setEnabledState(boolean receivablesEnable, boolean payEnable) {
        // Calls made after the activity is finishing or destroyed change nothing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // receivablesEnable governs the left layout and the mode list, and payEnable governs the
        // guider row and the asset rows. A disabled part is drawn at half opacity.
        float leftAlpha = receivablesEnable ? 1f : 0.5f;
        leftLayout.setAlpha(leftAlpha);
        childFragmentsManager.setModeListEnabled(receivablesEnable);

        guiderClickable = payEnable;
        guiderBinding.getRoot().setAlpha(payEnable ? 1f : 0.5f);
        assetsLayoutManager.setEnabledState(payEnable);
    }

    public void payCommitOrder(BigDecimal amountOne,BigDecimal amountTwo,String scanCode) {
        // Paying needs a committed or repayment order; without one the call does nothing.
        if (commitOrderResponse == null) {
            return;
        }
        setProgressMessage(getString(R.string.cashier_paying));
        // Cancelling stays off until onPayOrderSuccess or onPayOrderError restores it.
        setProgressCancelable(false);
        // The selected receivables mode both picks the ids from getPayNeedIds and is sent along
        // with the order number, track id and payment amount taken from commitOrderResponse.
        ReceivablesModeVO modeVO = childFragmentsManager.getSelectedMode();
        presenter.submitPayment(getEcBizWid(),
                commitOrderResponse.tradeTrackId,
                commitOrderResponse.getOrderInfo().getParentOrderNo(),
                scanCode, commitOrderResponse.getPaymentInfo().getPaymentAmount(),amountOne,amountTwo, commitOrderResponse.getPayNeedIds(modeVO), modeVO);
    }

    public CommitOrderResponseVO getCommitOrderResponse() {
        return commitOrderResponse;
    }

    @Override
    public void showGuiderFunSwitch(GuiderFunSwitchVO guiderFunSwitchVO) {
        // INVISIBLE rather than GONE keeps the row's space when the switch is off. A closed switch
        // refreshes the order directly, and an open one calls presenter.bindGuiderOrder with the
        // current wid.
        guiderBinding.getRoot().setVisibility(guiderFunSwitchVO.isOpen() ? View.VISIBLE : View.INVISIBLE);
        if (guiderFunSwitchVO.isOpen()) {
            presenter.bindGuiderOrder(getEcBizWid());
        } else {
            refreshOrderData();
        }
    }

    @Override
    public void showGuiderInterfixInfo(GuiderInfoVO guiderInfoVO) {
        showGuiderInfo(guiderInfoVO);
        refreshOrderData();
    }

    public final void showGuiderInfo(GuiderInfoVO guiderInfoVO) {

        // A guider flagged by isNullData is treated like null, so selectedGuider is either a
        // usable guider or null, and the two labels and the background follow it.
        if (null == guiderInfoVO || guiderInfoVO.isNullData()) {
            guiderInfoVO = null;
        }
        this.selectedGuider = guiderInfoVO;
        guiderBinding.tvGuiderSelect.setVisibility(guiderInfoVO == null ? View.VISIBLE : View.GONE);
        guiderBinding.tvGuiderChange.setVisibility(selectedGuider != null ? View.VISIBLE : View.GONE);
        if (selectedGuider != null) {
            guiderBinding.getRoot().setBackgroundResource(R.drawable.cashier_bg_solid_e9f3ff_corner_1_5);
            String guiderName = getString(R.string.cashier_bill_select_guidered_tips, selectedGuider.getGuiderName());
            guiderBinding.tvGuiderChange.setText(guiderName);
        } else {
            guiderBinding.getRoot().setBackgroundResource(R.drawable.cashier_bg_border_e3e2e7_corner_1_5);
        }
    }

    public ReceivablesModeVO getReceivablesMode() {
        return childFragmentsManager.getSelectedMode();
    }


    public Long getParentOrderNo2() {
        // Null until an order is committed or a repayment is loaded.
        if (commitOrderResponse == null) {
            return null;
        }
        return commitOrderResponse.getOrderInfo().getParentOrderNo();
    }

    public void queryPaymentState(BigDecimal amountOne,BigDecimal amountTwo) {
        ReceivablesModeVO receivablesModeVO = childFragmentsManager.getSelectedMode();
        // Without a selected receivables mode nothing is committed and the amounts are not saved.
        if (receivablesModeVO == null) {
            return;
        }
        this.amountOne = amountOne;
        this.amountTwo = amountTwo;

        presenter.commitOrder(receivablesModeVO,amountOne,amountTwo,checkToken);
    }

    public BigDecimal getPaymentAmount2() {
        return paymentAmount;
    }

    public final void notifyChecklist(BaseVO vo) {
        String tag = CashierMainLeftChecklistFragment.CLASS_NAME;
        // Does nothing when no checklist fragment is attached under its class-name tag.
        CashierMainLeftChecklistFragment fragment = (CashierMainLeftChecklistFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(tag);
        if (fragment != null) {
            fragment.updateSummary(vo);
        }
    }

    public final void showAuthDialog(CommitOrderResponseValidBizResultVO validBizResultVO){
        Bundle bundle = new Bundle();
        // The validation result reaches the dialog through its arguments.
        bundle.putSerializable("bundle.key.commit_order_resp_valid_biz_result",validBizResultVO);
        authDialog = SettleAuthDlgFragment.newInstance(bundle, new SettleAuthDlgFragment.OnAuthStatusListener() {
            @Override
            public void onAuthSuccess() {

            }

            @Override
            public void onAuthTimeout() {
                checkToken = validBizResultVO.getValidBizInfo().getCheckToken();
                queryPaymentState(amountOne,amountTwo);
            }

            @Override
            public void onAuthCancelled() {
                // Cancelling turns off points and balance use and refreshes the order without
                // them.
                assetsLayoutManager.setPointsAndBalanceUnused();
                refreshOrderData();
            }
        });
        authDialog.show(getParentFragmentManager(),SettleAuthDlgFragment.TAG);
    }

    public void refreshGuiderState(boolean enable,boolean clickable) {
        // Passes both flags to the presenter; the subclasses call it with true and true at the end
        // of initOrderData.
        presenter.setViewState(enable,clickable);
    }
}
