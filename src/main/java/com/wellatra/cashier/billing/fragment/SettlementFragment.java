/*
 * Runs the settlement screen: a list of receivables modes on the left, a payment panel on the
 * right chosen by the selected mode's product code, and member point/balance and guider pickers on
 * top. Arguments choose the flow. A fresh settlement loads the guider and submits the shared
 * confirm-order request through OrderGoodsListHelper; a repeat payment reuses a passed commit
 * response and hides the top area. Point, balance or guider changes rewrite that request and
 * resubmit it, and the returned amount is kept in payAmount and pushed to the visible payment
 * panel. Payment panels call updateAmount, which commits the order through the presenter until a
 * commit response is held and then pays it; presenter callbacks open the completion page or report
 * failures.
 */
package com.wellatra.cashier.billing.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierScanBaseActivity;
import com.wellatra.cashier.billing.activity.OrderGoodsListActivity;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;
import com.wellatra.cashier.billing.contract.OrderUpdateContract;
import com.wellatra.cashier.billing.contract.SettlementContract;
import com.wellatra.cashier.billing.dialog.SelectGuidersPopup;
import com.wellatra.cashier.billing.presenter.SettlementPresenter;
import com.wellatra.cashier.billing.utils.BillingIntentUtil;
import com.wellatra.cashier.billing.vo.CommitOrderResponseVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.billing.vo.confirmOrder.ConfirmOrderResponseVO;
import com.wellatra.cashier.common.receivables.MemberPointAndBalanceLayoutManager;
import com.wellatra.cashier.utils.MachineUtil;
import com.wellatra.cashier.vo.OperationResultVO;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DrawableUtils;
import com.wellatra.common.utils.ObjectUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for settlement operations.
 */
@PresenterInject(SettlementPresenter.class)
public class SettlementFragment extends MvpBaseFragment<SettlementPresenter>
        implements SettlementContract.View {

    /**
     * When true on a POS machine, picking product code 3001 launches the scanning activity instead
     * of showing the embedded QR panel.
     */
    public boolean useMachinePay = false;

    // Fragment-related members
    private ReceivablesModeListFragment receivablesModeListFragment;
    private ScanQRCodeReceivablesFragment scanQRCodeReceivablesFragment;
    private CashReceivablesFragment cashReceivablesFragment;
    private CustomReceivablesFragment customReceivablesFragment;
    /**
     * Taken from the arguments and handed to the mode list, the presenter's mode dispatch and
     * reload, and the special-payment check.
     */
    private Serializable receivablesModeData;
    private FragmentManager fragmentManager;
    /**
     * Right-side payment fragments keyed by class name; showFragment walks it to show one panel
     * and hide the rest.
     */
    private Map<String, Fragment> fragmentMap = new HashMap<>();

    // High-level UI views
    private TextView guiderView;
    private LinearLayout leftFragmentLayout;
    private ConstraintLayout topLayout;

    // Business logic members
    private boolean isAgainPay;
    /**
     * Product code of the selected mode, or 0 when the mode has none, so that no payment branch
     * matches; refreshPayAmount, showCommitResult and handlePayFailure also route by it.
     */
    private int payProductCode;
    /**
     * Handed to new cash and custom panels through buildPayArguments and pushed to existing ones
     * by setBackEnabled; the QR panel receives neither.
     */
    private boolean backEnabled = true;

    // State data
    private ReceivablesModeVO selectedReceivablesMode;
    /**
     * Last values set by setButtonsEnabled; rightEnabled also stops the guider popup from opening
     * while false.
     */
    private boolean leftEnabled;
    private boolean rightEnabled;
    private GuiderInfoVO selectedGuider;
    /**
     * Starts at zero and is replaced only by a non-null amount, either from the repeat-payment
     * commit response or from each confirm-order result.
     */
    private BigDecimal payAmount = BigDecimalUtils.zero();

    // Business logic helpers
    private OrderGoodsListHelper orderGoodsListHelper;
    /**
     * Built in initViews, before loadArguments calls updateSelection on it.
     */
    private MemberPointAndBalanceLayoutManager memberPointLayoutManager;
    private CommitOrderResponseVO commitOrderResponse;

    public CommitOrderResponseVO getCommitOrderResponse() {
        return commitOrderResponse;
    }

    public ReceivablesModeVO getSelectedReceivablesMode() {
        return selectedReceivablesMode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cashier_fragment_settlement;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: loadArguments hides topLayout, syncs memberPointLayoutManager and builds
        // the mode list through fragmentManager, so both init calls must run first.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initFragmentManager();
        loadArguments();
    }

    public static SettlementFragment newInstance() {
        return new SettlementFragment();
    }

    private void initViews(View view) {
        topLayout = view.findViewById(R.id.cl_settlement_top);

        DrawableUtils.setRoundedBackground(findView(R.id.rl_settlement), 5f, Color.WHITE);

        leftFragmentLayout = view.findViewById(R.id.ll_left_fragment);

        // Guider selection
        guiderView = view.findViewById(R.id.tv_selected_guider);
        DrawableUtils.setStrokedRoundedBackground(guiderView, 1, getResources().getColor(R.color.cashier_color_e3e2e7), 5f, Color.WHITE);

        // Member points & balance layout
        memberPointLayoutManager = new MemberPointAndBalanceLayoutManager(activity);
        memberPointLayoutManager.setContentView(view);
        memberPointLayoutManager.initView();
        // Set listener for member/customer/point selection changes
        memberPointLayoutManager.setOnMemberAndPointClickListener(new MemberPointAndBalanceLayoutManager.OnMemberAndPointClickListener() {
            @Override
            public void onSelectionChanged() {
                // Any point, balance or member change resubmits the confirm-order request so the
                // payable amount is recalculated.
                updatePointAndGuider();
            }
        });

        setGuiderClickListener();
    }

    private void loadArguments() {
        if (getArguments() == null) {
            return;
        }
        // Without arguments the method returns early, so no mode list is added and no guider or
        // settlement request is made.
        isAgainPay = getArguments().getBoolean("againPay", false);
        if (isAgainPay) {
            // Repeat payment: the commit response is adopted only when it has the right type, and
            // its payment amount seeds payAmount; with no response payAmount stays zero.
            Serializable commit = getArguments().getSerializable("commitOrderResponse");
            if (commit != null && commit instanceof CommitOrderResponseVO) {
                commitOrderResponse = (CommitOrderResponseVO) commit;
            }
            topLayout.setVisibility(View.GONE);
            if (commitOrderResponse != null) {
                BigDecimal amount = commitOrderResponse.getPaymentInfo().getPaymentAmount();
                if (amount != null) {
                    payAmount = amount;
                }
            }
        }
        // Handle receivables mode data
        receivablesModeData = getArguments().getSerializable("receivablesModeData");
        // Runs in both flows, after receivablesModeData and isAgainPay are set, because the list
        // receives both in its arguments.
        initReceivablesModeList();

        if (!isAgainPay) {
            // Only a fresh settlement creates the helper, loads the guider for the current member
            // and store, and copies the current request's selection into the points layout before
            // requesting settlement.
            orderGoodsListHelper = OrderGoodsListHelper.create(activity);
            presenter.loadGuiderInfo(OrderGoodsListHelper.getVipDetails().getWid(), BasicCommonParams.getInstance().getStoreId());
            memberPointLayoutManager.updateSelection(OrderGoodsListHelper.getConfirmOrderRequest());
            requestSettlement(true, true);
        }
    }

    private void setGuiderClickListener() {
        guiderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!rightEnabled) return;
                // A missing guider and a placeholder guider marked by isNullData both open the
                // popup with nothing preselected.
                SelectGuidersPopup.create(activity, selectedGuider == null || selectedGuider.isNullData() ? null : selectedGuider)
                        .setGuiderWidth(guiderView.getWidth())
                        .setOnClickCashierItemListener(new SelectGuidersPopup.OnClickCashierItemListener() {
                            @Override
                            public void onGuiderSelected(GuiderInfoVO vo) {
                                updateGuiderView(vo);
                                updatePointAndGuider();
                            }
                        })
                        .show(findView(R.id.rl_root));
            }
        });
    }

    public void requestSettlement(boolean useCustomerPoint, boolean isLoading) {
        // Forwards both flags unchanged to the presenter's setLoadingVisible.
        presenter.setLoadingVisible(useCustomerPoint, isLoading);
    }

    private void initFragmentManager() {
        this.fragmentManager = getChildFragmentManager();
    }

    public void refreshReceivables() {
        // Lets the presenter feed the stored mode data into the list fragment again.
        presenter.dispatchPaymentModes(receivablesModeListFragment, receivablesModeData);
    }

    public boolean isReceivablesDataValid() {
        // The result is the presenter's isOnlySpecialPayment check on the stored mode data; it is
        // passed to the scanning activity.
        return presenter.isOnlySpecialPayment(receivablesModeData);
    }

    private void initReceivablesModeList() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        receivablesModeListFragment = ReceivablesModeListFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("receivablesModeData", receivablesModeData);
        // The boolean is stored through putSerializable, so the list reads it back as a boxed
        // Boolean.
        bundle.putSerializable("againPay", isAgainPay);
        receivablesModeListFragment.setArguments(bundle);
        receivablesModeListFragment.setOnModeSelectedListener(new ReceivablesModeListFragment.OnReceivablesModeSelectedListener() {
            @Override
            public void onReceivablesModeSelected(int position, ReceivablesModeVO vo) {
                Integer code = vo.getProductCode();
                payProductCode = code == null ? 0 : code;
                selectedReceivablesMode = vo;
                if (payProductCode == 3001) { // Scan QR order support.
                    // Determine if machine pay flow
                    if (!MachineUtil.isPosMachine() || !useMachinePay) {
                        // showFragment has already shown this panel and hidden the others when it
                        // returns true; on false, the others are hidden and a new panel is created
                        // with the current payAmount and backEnabled.
                        if (!showFragment(ScanQRCodeReceivablesFragment.class.getName())) {
                            Bundle args = buildPayArguments();
                            // Only the QR panel also gets the againPay flag.
                            args.putBoolean("againPay", isAgainPay);
                            scanQRCodeReceivablesFragment = ScanQRCodeReceivablesFragment.newInstance(SettlementFragment.this, args);
                            addRightFragment(ScanQRCodeReceivablesFragment.class.getName(), scanQRCodeReceivablesFragment);
                        } else {
                            scanQRCodeReceivablesFragment.updatePayAmount(payAmount);
                        }
                    } else {
                        // Machine pay: navigate to scanning page
                        if (activity instanceof OrderGoodsListActivity) {
                            // The scanning activity is started only when the host is
                            // OrderGoodsListActivity; the mode list is refreshed in either case.
                            BillingIntentUtil.startGatheringScanActivity(activity, ((OrderGoodsListActivity) activity).getLeftContentWidth(), payAmount,
                                    getCommitOrderResponse(), getSelectedReceivablesMode(), isReceivablesDataValid());
                        }
                        refreshReceivables();
                    }
                } else if (payProductCode == 888) { // Cash.
                    // Example: with a cash panel already in the map, choosing the QR mode hides it
                    // and adds the QR panel; choosing cash again shows the old cash panel and
                    // updates it with the current payAmount.
                    if (!showFragment(CashReceivablesFragment.class.getName())) {
                        cashReceivablesFragment = CashReceivablesFragment.newInstance(SettlementFragment.this, buildPayArguments());
                        addRightFragment(CashReceivablesFragment.class.getName(), cashReceivablesFragment);
                    } else {
                        cashReceivablesFragment.setPayAmount(payAmount);
                    }
                } else if (payProductCode == 301) { // Custom method.
                    if (!showFragment(CustomReceivablesFragment.class.getName())) {
                        customReceivablesFragment = CustomReceivablesFragment.newInstance(SettlementFragment.this, buildPayArguments());
                        addRightFragment(CustomReceivablesFragment.class.getName(), customReceivablesFragment);
                    } else {
                        customReceivablesFragment.setAmount(payAmount);
                    }
                }
            }
        });
        // The mode list goes into the left container; the payment panels go into the right one
        // through addRightFragment.
        ft.add(R.id.ll_left_fragment, receivablesModeListFragment);
        // commitAllowingStateLoss lets this run even after the fragment state has been saved, at
        // the cost of the transaction not surviving a restore.
        ft.commitAllowingStateLoss();
    }

    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
        // Only panels that already exist are updated; panels created later read the flag through
        // buildPayArguments.
        if (cashReceivablesFragment != null) {
            cashReceivablesFragment.setBackEnabled(this.backEnabled);
        }
        if (customReceivablesFragment != null) {
            customReceivablesFragment.setBackEnabled(this.backEnabled);
        }
    }

    /**
     * Initial state shared by every payment panel: the back flag and the current amount.
     */
    private Bundle buildPayArguments() {
        Bundle args = new Bundle();
        args.putBoolean("backEnabled", backEnabled);
        args.putSerializable("payAmount", payAmount);
        return args;
    }

    public void updateOrderAmount(BigDecimal pointAmount, BigDecimal balanceAmount) {
        // Commits using the confirm-order key of the shared request; nothing happens until a mode
        // has been chosen.
        if (selectedReceivablesMode == null) return;
        presenter.commitOrder(selectedReceivablesMode, OrderGoodsListHelper.getConfirmOrderRequest().confirmOrderKey, pointAmount, balanceAmount);
    }

    public void commitOrderWithAmount(BigDecimal pointAmount, BigDecimal balanceAmount, String authCode) {
        // Pays the committed parent order for its committed payment amount, not for payAmount;
        // with no mode selected, the product code and payment method id are sent as null.
        if (commitOrderResponse == null) return;
        presenter.payOrder(OrderGoodsListHelper.getVipDetails().getWid(), commitOrderResponse.getOrderInfo().getParentOrderNo(),
                commitOrderResponse.getPaymentInfo().getPaymentAmount(), pointAmount, balanceAmount,
                selectedReceivablesMode != null ? selectedReceivablesMode.getProductCode() : null, authCode,
                commitOrderResponse.getPayNeedTradeId(selectedReceivablesMode),
                selectedReceivablesMode != null ? selectedReceivablesMode.getPaymentMethodId() : null);
    }

    public void checkOrderPayment() {
        if (commitOrderResponse == null) return;
        // Asks the presenter for the operation result of the committed parent order;
        // showOperationResult handles the answer.
        presenter.loadOperationResult(commitOrderResponse.getOrderInfo().getParentOrderNo());
    }

    public Long getParentOrderNo() {
        // Null until a commit response is held, from the repeat-payment arguments or from
        // showCommitResult.
        if (commitOrderResponse == null) return null;
        return commitOrderResponse.getOrderInfo().getParentOrderNo();
    }

    // When order amount changes
    public void updateAmount(BigDecimal pointAmount, BigDecimal balanceAmount) {
        // Two steps: the first call commits the order, and once showCommitResult has stored the
        // response, later calls pay it with an empty auth code.
        if (commitOrderResponse == null) {
            updateOrderAmount(pointAmount, balanceAmount);
        } else {
            commitOrderWithAmount(pointAmount, balanceAmount, "");
        }
    }

    /**
     * The panel goes into the map only after the transaction is queued, so the next showFragment
     * call can show or hide it.
     */
    private void addRightFragment(String tag, Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.ll_right_fragment, fragment);
        ft.commit();
        fragmentMap.put(tag, fragment);
    }

    // Show or hide fragment based on tag
    public boolean showFragment(String tag) {
        // Hide and show steps share one transaction, so switching panels is applied in a single
        // commit.
        boolean exist = false;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (String key : fragmentMap.keySet()) {
            Fragment fragment = fragmentMap.get(key);
            if (ObjectUtils.isEqual(key, tag)) {
                ft.show(fragment);
                exist = true;
            } else {
                ft.hide(fragment);
            }
        }
        // Returns false for a tag not yet in the map, after hiding every known panel; callers then
        // add the new one.
        ft.commitAllowingStateLoss();
        return exist;
    }

    @Override
    public void setButtonsEnabled(boolean leftEnabled, boolean rightEnabled) {
        // A disabled side is drawn at half opacity; the left flag also locks mode selection and
        // the right flag locks member point clicks.
        this.leftEnabled = leftEnabled;
        this.rightEnabled = rightEnabled;
        leftFragmentLayout.setAlpha(leftEnabled ? 1f : 0.5f);
        topLayout.setAlpha(rightEnabled ? 1f : 0.5f);
        receivablesModeListFragment.setModesEnabled(leftEnabled);
        if (memberPointLayoutManager != null) {
            memberPointLayoutManager.setCanClick(rightEnabled);
        }
    }

    @Override
    public void showCommitResult(CommitOrderResponseVO commitOrderResponseVO) {
        // A null response is ignored and leaves any earlier commit response in place.
        if (commitOrderResponseVO == null) {
            return;
        }
        commitOrderResponse = commitOrderResponseVO;
        // If directly marked to jump to completion page
        if (commitOrderResponse.isJumpToOrderFinishPage) {
            // The server can send the flow straight to the completion page; otherwise payment
            // starts only when the QR mode is selected and its panel exists.
            goToPaymentComplete();
        } else if (payProductCode == 3001 && scanQRCodeReceivablesFragment != null) { // Scan QR code payment
            scanQRCodeReceivablesFragment.startPayment();
        }
    }

    @Override
    public void showPayResult(PayOrderResponseVO vo) {
        if (vo == null) {
            return;
        }
        // Success opens the completion page; failure shows the reason as a toast.
        if (vo.paySuccess()) {
            goToPaymentComplete();
        } else {
            showToast(vo.getFailReason());
        }
    }

    @Override
    public void showGuider(GuiderInfoVO vo) {
        // Shows the guider from the presenter and resubmits, so the confirm-order request carries
        // that guider.
        updateGuiderView(vo);
        updatePointAndGuider();
    }

    @Override
    public void showOperationResult(OperationResultVO vo) {
        if (vo == null) {
            return;
        }
        // On success the host returns to the billing container fragment and clears the helper's
        // order data; failure is ignored.
        if (vo.isSuccess()) {
            ((OrderGoodsListActivity) activity).showContentFragment(BillRightContainerFragment.class.getCanonicalName(), true);
            OrderGoodsListHelper.clearAll();
        }
    }

    @Override
    public void showTips(String tips) {
        // Not a closing failure, so in the QR mode the tip is shown on the QR panel and otherwise
        // as a toast.
        handlePayFailure(false, tips);
    }

    public void handlePayFailure(boolean closeFragment, String tips) {
        // The QR panel shows the message when closing or in the QR mode; only closing also reloads
        // the payment modes.
        if (closeFragment || payProductCode == 3001) {
            if (scanQRCodeReceivablesFragment != null) {
                scanQRCodeReceivablesFragment.showPayMessage(tips);
            }
            if (closeFragment) {
                presenter.reloadPaymentModes(this, receivablesModeListFragment, receivablesModeData);
            }
        } else {
            showToast(tips);
        }
    }

    @Override
    public void showThrowable(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        if (throwable instanceof ApiResultException) {
            ApiResultException e = (ApiResultException) throwable;
            // This one error code opens a modal dialog with the message; other API errors and
            // plain throwables are shown as toasts.
            if (ObjectUtils.isEqual(e.getErrorCode(), "1041120300040")) {
                FreeDP.with(activity).setType(5).setButtonText("确定").setMessage(e.getMessage()).build().show();
            } else {
                showToast(e.getMessage());
            }
        } else {
            showToast(throwable.getMessage());
        }
    }

    @Override
    public void showWarning(String warning) {
        showToast(warning);
    }

    @Override
    public void showMessage(String message) {
        // The message text is not shown; it only triggers a resubmit of points, balance and
        // guider.
        updatePointAndGuider();
    }

    // Update views with data
    private void updateGuiderView(GuiderInfoVO vo) {
        // A placeholder vo is still stored, so updatePointAndGuider sends its guider wid; only a
        // null guider sends null.
        selectedGuider = vo;
        boolean guiderEmpty = vo == null || vo.isNullData();
        // Empty shows the select-guider prompt in the darker color; otherwise the prefixed name
        // and, on a second line, the job number in the accent color.
        guiderView.setText(guiderEmpty ? getResources().getString(R.string.cashier_select_customer_guider)
                : "导购: " + vo.getGuiderName() + "\n" + vo.getJobNumber());
        guiderView.setTextColor(activity.getResources().getColor(guiderEmpty ? R.color.color_1a1a1a : R.color.color_2589ff));
    }

    private void goToPaymentComplete() {
        Bundle extra = new Bundle();
        // Extras are added only when present: the amount as its decimal string and the parent
        // order number.
        if (payAmount != null) extra.putString("payAmount", payAmount.toString());
        if (commitOrderResponse != null) extra.putLong("orderNo", commitOrderResponse.getOrderInfo().getParentOrderNo());
        ((CashierScanBaseActivity) activity).startContentFragment(ReceivablesCompleteFragment.class.getCanonicalName(), extra);
    }

    private void updatePointAndGuider() {
        // Writes points, balance and guider into the shared confirm-order request before
        // submitting it, so the server prices the current selection.
        OrderGoodsListHelper.getConfirmOrderRequest().setUsePointAndBalanceAndGuiderId(memberPointLayoutManager.getPointsToUse(),
                memberPointLayoutManager.getBalanceToUse(),
                selectedGuider != null ? selectedGuider.getGuiderWid() : null);
        // A new view callback is set before each submit, so the result arrives here and updates
        // the layout, payAmount and the active panel.
        orderGoodsListHelper.setOrderUpdateView(new OrderUpdateContract.View() {
            @Override
            public void showConfirmOrder(ConfirmOrderResponseVO vo) {
                memberPointLayoutManager.updateFromOrder(vo);
                // A null amount keeps the previous payAmount but still refreshes the panel.
                BigDecimal amount = vo.getPaymentInfo().getPaymentAmount();
                if (amount != null) payAmount = amount;
                refreshPayAmount();
            }

            @Override
            public void showErrorTip(CharSequence tip) {
                super.showErrorTip(tip);
                // After the default error tip, the points layout's selection is toggled.
                memberPointLayoutManager.toggleSelection();
            }
        }).submitOrder();
    }

    // Refresh amount based on current payment method
    private void refreshPayAmount() {
        // Only the panel matching the current product code is updated, and only if it has been
        // created; other codes update nothing.
        if (payProductCode == 3001 && scanQRCodeReceivablesFragment != null) {
            scanQRCodeReceivablesFragment.updatePayAmount(payAmount);
        } else if (payProductCode == 888 && cashReceivablesFragment != null) {
            cashReceivablesFragment.setPayAmount(payAmount);
        } else if (payProductCode == 301 && customReceivablesFragment != null) {
            customReceivablesFragment.setAmount(payAmount);
        }
    }
}
