/*
 * Drives the left-hand checklist pane of the cashier screen, which switches between a goods layout
 * (type 1) and a consume layout (type 2) hosted in one MultiTypeView. Two layout managers are
 * created in onCreate, before any views exist, because the broadcast receiver registered there
 * asks them for the actions they listen to and forwards every broadcast to both. Callbacks from
 * the managers push customer, pending-count and order-summary changes back into the member bar and
 * the bottom summary bar. The settle button runs the active mode's check, asks the presenter for
 * payment modes, and navigateToSettlement then shows either a tip dialog or the right-hand
 * settlement page. Order type, current customer and current wid live in the shared
 * OrderTypeBizConvertor singleton, not in this fragment.
 */
package com.wellatra.cashier.billing.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.common.MultiTypeView;
import com.wellatra.cashier.billing.common.order.ChecklistConsumeLayManager;
import com.wellatra.cashier.billing.common.order.ChecklistGoodsLayManager;
import com.wellatra.cashier.billing.common.order.GoodsListPendingHelper;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.billing.contract.ChecklistContract;
import com.wellatra.cashier.billing.presenter.ChecklistPresenter;
import com.wellatra.cashier.billing.utils.BillingPopuWindowUtils;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.billing.vo.comfirm.ConfirmOrderResponseVO;
import com.wellatra.cashier.billing.vo.comfirm.OrderDiscountInfo;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;
import com.wellatra.cashier.common.dialog.ReceivablesModeTipDialog;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.notes.vo.RepaymentBO;
import com.wellatra.cashier.portrait.PortraitCollectionHelper;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.network.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The injected presenter is used for amount formatting, loading payment modes and converting
 * repayment payment info.
 */
@PresenterInject(ChecklistPresenter.class)
public class CashierMainLeftChecklistFragment extends MvpBaseFragment<ChecklistContract.Presenter> implements ChecklistContract.View {
    public static final String CLASS_NAME = CashierMainLeftChecklistFragment.class.getCanonicalName();
    /**
     * The currency sign is read once, when the fragment is constructed, and reused for the coupon
     * amount and the symbol label.
     */
    public final String moneySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
    /**
     * Set and registered in onCreate and unregistered in onDestroy, so it must not be replaced
     * between those two calls.
     */
    public BroadcastReceiverHelper broadcastHelper;

    /**
     * Both managers are built in createLayManagers and are registered in the MultiTypeView under
     * keys 1 and 2.
     */
    public ChecklistGoodsLayManager goodsLayManager;
    public ChecklistConsumeLayManager consumeLayManager;

    public MultiTypeView multiTypeView;
    public TextView noticeView;
    public TextView couponAmountView;
    public TextView realityPayAmountView;
    public TextView saveOrderView;
    public LinearLayout getOrderLayout;
    public TextView orderNumView;
    public TextView settlementButton;
    public View detailView;

    public ImageView memberAvatarView;
    public TextView memberNameView;
    public TextView memberCancelView;
    public RelativeLayout memberAddLayout;
    public LinearLayout memberLayout;

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.llGetOrder) {
            ((CashierBaseActivity) activity).openRightFragmentAndHideMask(
                    EntryOrdersFragment.TAG, null, true);
        } else if (id == R.id.llMemberAdd) {
            // Asks whatever listens for this local action to switch to tab 3; this fragment only
            // sends the request.
            Intent intent = new Intent("action_change_tab")
                    .putExtra("intent.key.changeTab", 3);
            BroadcastReceiverHelper.sendLocalBroadcast(activity, intent);
        } else if (id == R.id.tvMemberCancel) {
            // Clears the customer on the shared convertor; the member views are not changed
            // directly here.
            OrderTypeBizConvertor.getInstance().setCustomer(null);
        } else if (id == R.id.tvSaveOrder) {
            goodsLayManager.holdOrder();
        } else if (id == R.id.tvDetail) {
            // 价格明细
            OrderDiscountInfo info = goodsLayManager.getOrderDiscountInfo();
            // With no discount info from the goods manager, tapping the detail view does nothing.
            if (info != null) {
                // The popup is anchored to the detail view's parent and receives eight discount
                // amounts in this fixed order.
                BillingPopuWindowUtils.showPreferentialPopup(activity,
                        (View) detailView.getParent(), info.getMembershipDiscountAmount(),
                        info.getNynjDiscountAmount(), info.getXjXzDiscountAmount(),
                        info.getGiftCardDiscountAmount(), info.getMjmzDiscountAmount(),
                        info.getCouponAndCodeAmount(), info.getEntireOrderDiscountAmount(),
                        info.getLooseChangeDiscountAmount());
            }
        } else if (id == R.id.tvSettlement) {
            // A true result from a mode check aborts settlement; each check runs only while its
            // own mode is active.
            if (OrderTypeBizConvertor.getInstance().isGoodsMode()
                    && goodsLayManager.checkBeforeSettle()) {
                return;
            }
            if (OrderTypeBizConvertor.getInstance().isConsumeMode()
                    && consumeLayManager.checkConsumeAmount()) {
                return;
            }

            // The result comes back through showReceivablesMode below, which treats it as a first
            // payment with no repayment record.
            presenter.loadPaymentMode(OrderTypeBizConvertor.getInstance().getCurrentWid());
        }
    }

    @Override
    public void showReceivablesMode(ReceivablesModeDataVO response) {
        navigateToSettlement(false, response, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_cashier_main_left_checklist;
    }

    /**
     * Consume orders always show a count of 1 on the settle button.
     */
    public final void updateConsumeSummary(ConsumeOrderResponseVO consume) {
        updateNotice(consume.getNoticeText(true));
        realityPayAmountView.setText(presenter.formatAmount(consume.orderAmount));
        couponAmountView.setText(BigDecimalUtils.formatWithSign(consume.getPaymentInfo().discountAmount, moneySymbol));
        settlementButton.setText("结算(1)");
    }

    /**
     * A goods total of 3 gives the label with "(3)"; zero or a negative total gives the plain
     * label.
     */
    public final void updateConfirmSummary(ConfirmOrderResponseVO cashier) {
        updateNotice(cashier.getNoticeText(true));
        realityPayAmountView.setText(presenter.formatAmount(cashier.orderAmount));
        couponAmountView.setText(BigDecimalUtils.formatWithSign(cashier.discountAmount, moneySymbol));
        if (cashier.goodsTotalNum > 0) {
            settlementButton.setText("结算(" + cashier.goodsTotalNum + ")");
        } else {
            settlementButton.setText("结算");
        }
    }

    /**
     * The badge is hidden rather than showing 0 when nothing is pending.
     */
    public final void refreshPendingOrderCount() {
        int count = GoodsListPendingHelper.getPendingCount();
        if (count > 0) {
            orderNumView.setText(String.valueOf(count));
            orderNumView.setVisibility(View.VISIBLE);
        } else {
            orderNumView.setVisibility(View.GONE);
        }
    }

    public final void updateMemberInfo(CustomerVO cus) {
        // A null customer or a wid of 0 counts as no member; the ability query still runs, with
        // 0L.
        if (cus == null || 0L == cus.getWid()) {
            memberLayout.setVisibility(View.GONE);
            memberAddLayout.setVisibility(View.VISIBLE);
            PortraitCollectionHelper.getInstance().queryAbility(0L);
        } else {
            ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(getActivity());
            builder.setPlaceholder(R.drawable.common_defualt_avatar);
            builder.setUrl(cus.getHeadurl());
            builder.into(memberAvatarView);

            // The mobile number is appended after " / " only when non-empty, so nickname N and
            // mobile 123 show "N / 123", while an empty mobile shows just "N".
            String mobileNo = !StringUtils.isNotEmpty(cus.getMobileNo()) ?
                    "" : " / " + cus.getMobileNo();

            memberNameView.setText(cus.getNickname() + mobileNo);
            memberLayout.setVisibility(View.VISIBLE);
            memberAddLayout.setVisibility(View.GONE);
            PortraitCollectionHelper.getInstance().queryAbility(cus.getWid());
        }
    }


    /**
     * A null mode object or an empty payment-ability list shows a centered tip dialog and opens no
     * settlement page.
     */
    public final void navigateToSettlement(boolean isPayAgain, ReceivablesModeDataVO modeVO, RepaymentBO repaymentBO) {
        if (modeVO == null || ObjectUtils.isEmpty(modeVO.getPaymentAbilityList())) {
            FreeDP.Builder builder = FreeDP.builder(activity);
            builder.setDialogContent(new ReceivablesModeTipDialog());
            builder.setGravity(Gravity.CENTER);
            builder.build().show();
        } else {
            // 跳转到右边页面
            Bundle bundle = new Bundle();
            bundle.putBoolean("intent.key.is_pay_again", isPayAgain);
            bundle.putSerializable("bundle.key.repayment_bo", repaymentBO);
            bundle.putSerializable("bundle.key.receivables_mode_data", modeVO);
            // On a first payment the page tag comes from the convertor; on pay-again it comes from
            // repaymentBO, so repaymentBO must be non-null whenever isPayAgain is true.
            String tag = (!isPayAgain) ? OrderTypeBizConvertor.getInstance().getSettlementFragmentTag() : repaymentBO.settlementPage;
            ((CashierMainActivity) activity).openRightFragmentAndHideMask(tag, bundle, true);
        }
    }

    /**
     * Does nothing when the bundle holds no repayment record, which keeps navigateToSettlement
     * from reading a null repaymentBO.
     */
    public void handlePayAgain(Bundle bundle) {
        if (bundle.getSerializable("bundle.key.repayment_bo") == null) {
            return;
        }
        RepaymentBO repaymentBO = (RepaymentBO) bundle
                .getSerializable("bundle.key.repayment_bo");
        // If the converted payment info is null or has no abilities, this ends in the tip dialog
        // instead of a settlement page.
        navigateToSettlement(true, presenter.convertPaymentInfo(repaymentBO.respPaymentInfo), repaymentBO);
    }

    @NonNull
    public final String[] getReceiverActions() {
        List<String> actions = new ArrayList<>();
        actions.addAll(goodsLayManager.getReceiverActions());
        actions.addAll(consumeLayManager.getReceiverActions());

        return actions.toArray(new String[actions.size()]);
    }

    /**
     * These summary views must be bound before any summary or reset method runs, since those
     * methods write into these fields.
     */
    public final void initButtons() {
        noticeView = (TextView) findViewById(R.id.tvNotice);
        couponAmountView = (TextView) findViewById(R.id.tvCouponAmount);
        realityPayAmountView = (TextView) findViewById(R.id.tvRealityPayAmount);
        saveOrderView = (TextView) findViewById(R.id.tvSaveOrder);
        getOrderLayout = (LinearLayout) findViewById(R.id.llGetOrder);
        orderNumView = (TextView) findViewById(R.id.tvOrderNum);
        detailView = findViewById(R.id.tvDetail);
        detailView.setOnClickListener(this);
        saveOrderView.setOnClickListener(this);
        getOrderLayout.setOnClickListener(this);
        settlementButton = (TextView) findViewById(R.id.tvSettlement);
        settlementButton.setOnClickListener(this);
        TextView moneyType = (TextView) findViewById(R.id.tv_money_symbol);
        moneyType.setText(moneySymbol);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Managers are created before registration because getReceiverActions reads their action
        // lists.
        super.onCreate(savedInstanceState);
        createLayManagers();
        BroadcastReceiverHelper helper = BroadcastReceiverHelper.withContext(activity);
        broadcastHelper = helper;
        helper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every broadcast goes to both managers whatever the current view type is; each
                // manager handles it in its own handleBroadcast.
                goodsLayManager.handleBroadcast(intent);
                consumeLayManager.handleBroadcast(intent);
            }
        });
        helper.register(getReceiverActions());
    }


    @Override
    public void onDestroy() {
        // The receiver is unregistered before the base class tears down.
        broadcastHelper.unregister();
        super.onDestroy();
    }

    @Override
    public void onNaviLeftClick(View view) {
        BillingPopuWindowUtils.showCashierMenuPopup(activity, naviBarHelper.naviBar.getRlLeft());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAllViews();
    }

    /**
     * Keys 1 and 2 must match the values passed to switchViewType by the manager callbacks.
     */
    public final void initMultiTypeView() {
        multiTypeView = (MultiTypeView) findViewById(R.id.mtv_center_lay);
        multiTypeView.addLayoutManager(1, goodsLayManager);
        multiTypeView.addLayoutManager(2, consumeLayManager);
    }

    public void initNaviBar2() {
        naviBarHelper.setTitle("结账清单");
        naviBarHelper.setLeftDrawable(R.drawable.cashier_more);
        naviBarHelper.setLeftLayoutVisibility(View.VISIBLE);
    }

    public final void initMemberViews() {
        memberAddLayout = (RelativeLayout) findViewById(R.id.llMemberAdd);
        memberLayout = (LinearLayout) findViewById(R.id.llMember);
        memberAvatarView = (ImageView) findViewById(R.id.rivMemberAvatar);
        memberNameView = (TextView) findViewById(R.id.tvMemberName);
        memberCancelView = (TextView) findViewById(R.id.tvMemberCancel);
        memberAddLayout.setOnClickListener(this);
        memberCancelView.setOnClickListener(this);
    }

    /**
     * All views are bound before refreshOrder and pay-again handling, so that any manager callback
     * or settlement navigation that follows finds its fields set.
     */
    public void initAllViews() {
        initNaviBar2();
        initMemberViews();

        initMultiTypeView();
        initButtons();

        goodsLayManager.refreshOrder();

        Bundle bundle = getArguments();
        // The pay-again path runs only when the arguments carry the flag set to true; it then
        // opens settlement without a presenter request.
        if (bundle != null && bundle.getBoolean("intent.key.is_pay_again", false)) {
            handlePayAgain(getArguments());
        }
    }

    public final void createLayManagers() {
        goodsLayManager = new ChecklistGoodsLayManager(activity);
        // Goods callbacks update the member bar, reset prices when the list is cleared, refresh
        // the pending badge, and show confirmed orders.
        goodsLayManager.initData(new ChecklistGoodsLayManager.ReceiverCallback() {
            @Override
            public void onCustomerSelected(CustomerVO cus) {
                updateMemberInfo(cus);
            }

            @Override
            public void onListCleared() {
                resetPriceDisplay();
            }

            @Override
            public void onPendingOrderCountChanged() {
                refreshPendingOrderCount();
            }

            @Override
            public void onOrderConfirmed(ConfirmOrderResponseVO response) {
                // Switches to view type 1 before filling the summary, so the goods layout is
                // visible when its data arrives.
                onPendingOrderSelected();
                updateSummary(response);
            }

            @Override
            public void onPendingOrderSelected() {
                switchViewType(1);
            }
        });

        consumeLayManager = new ChecklistConsumeLayManager(activity);
        consumeLayManager.setReceiverCallback(new ChecklistConsumeLayManager.ReceiverCallback() {
            @Override
            public void onCustomerSelected(CustomerVO cus) {
                updateMemberInfo(cus);
            }

            @Override
            public void onClearAll() {
                resetPriceDisplay();
            }

            @Override
            public void onOrderSettled(ConsumeOrderResponseVO response) {
                // A settled consume order switches to view type 2 before its summary is shown.
                switchViewType(2);
                updateSummary(response);
            }
        });
    }

    /**
     * Null responses are ignored; any other response refreshes the pending badge, and only the two
     * known response types update the rest of the summary.
     */
    public void updateSummary(BaseVO response) {
        if (response == null) {
            return;
        }
        refreshPendingOrderCount();
        if (response instanceof ConfirmOrderResponseVO) {
            showConfirmOrder((ConfirmOrderResponseVO) response);
        } else if (response instanceof ConsumeOrderResponseVO) {
            showConsumeOrder((ConsumeOrderResponseVO) response);
        }
    }

    /**
     * Consume mode marks the save-order view as selected and hides price details; confirm mode
     * does the opposite.
     */
    public final void showConsumeOrder(ConsumeOrderResponseVO consume) {
        saveOrderView.setSelected(true);
        detailView.setVisibility(View.GONE);
        updateConsumeSummary(consume);
        consumeLayManager.updateConsumeInfo(consume);
    }

    public final void showConfirmOrder(ConfirmOrderResponseVO cashier) {
        saveOrderView.setSelected(false);
        detailView.setVisibility(View.VISIBLE);
        // An order without commodities still updates the summary after the goods list is cleared,
        // so totals and the label reflect the empty order.
        if (cashier.commodity == null) {
            goodsLayManager.clearAndRefresh();
            updateConfirmSummary(cashier);
        } else {
            goodsLayManager.refreshGoods(cashier);
            updateConfirmSummary(cashier);
            // The discount check runs only after the goods list and summary have been refreshed
            // with the new order.
            goodsLayManager.checkDiscountValidity();
        }
    }

    /**
     * Returns the summary bar to its empty state: plain settle label, hidden notice, a zero coupon
     * amount with the currency sign, and whatever formatAmount gives for null.
     */
    public final void resetPriceDisplay() {
        couponAmountView.setText(null);
        settlementButton.setText("结算");
        noticeView.setVisibility(View.GONE);
        couponAmountView.setText(moneySymbol + "0.00");
        realityPayAmountView.setText(presenter.formatAmount(null));
    }

    /**
     * The type is stored on the shared convertor and the matching layout is shown, so both stay in
     * step.
     */
    public final void switchViewType(int viewType) {
        OrderTypeBizConvertor.getInstance().setOrderType(viewType);
        multiTypeView.showViewByType(viewType);
    }

    public final void updateNotice(String noticeText) {
        // Empty notice text hides the notice line instead of showing a blank one.
        if (!StringUtils.isEmpty(noticeText)) {
            noticeView.setText(noticeText);
            noticeView.setVisibility(View.VISIBLE);
        } else {
            noticeView.setVisibility(View.GONE);
        }
    }
}
