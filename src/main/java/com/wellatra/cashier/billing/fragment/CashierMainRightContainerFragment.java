/*
 * Runs the cashier's right-hand panel: a tab bar with goods, promotion, consume and customer
 * pages, optional refund and verify entries, and a row of order action buttons. onViewCreated
 * builds the tabs through TabFragmentHelper, binds the button clicks and registers a local
 * broadcast receiver. Broadcasts for list refresh, settlement success, clearing, pending orders
 * and tab changes then decide which tab shows and which buttons are visible or enabled. Order
 * state is read from the OrderTypeBizConvertor and OrderGoodsListHelper singletons, and the order
 * remark is written back through onInputOk. The binding is inflated in getLayoutResIdView and
 * cleared in onDestroyView, after the receiver is unregistered.
 */
package com.wellatra.cashier.billing.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wellatra.base.fragment.BaseFragment;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierScanBaseActivity;
import com.wellatra.cashier.billing.common.order.BaseOrderHelper;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.billing.dialog.ExchangeCardDlgFragment;
import com.wellatra.cashier.billing.fragment.atybenefit.ActivityBenefitFragment;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;
import com.wellatra.cashier.billing.vo.comfirm.DiscountPlanTipsVO;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.customer.fragment.CustomerFragment;
import com.wellatra.cashier.databinding.CashierFragmentCashierMainRightContainerBinding;
import com.wellatra.cashier.portrait.PortraitCollectionHelper;
import com.wellatra.cashier.promotion.fragment.PromotionFragment;
import com.wellatra.cashier.refund.utils.RefundIntentUtil;
import com.wellatra.cashier.shift.dialog.InputContentDialog;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.utils.PopuWindowUtils;
import com.wellatra.cashier.verify.utils.VerifyIntentUtil;
import com.wellatra.cashier.wholeorder.utils.WholeOrderDialogUtils;
import com.wellatra.cashier.widget.tabViewPager.TabFragmentHelper;
import com.wellatra.cashier.widget.tabViewPager.TabFragmentHelper.OnClickTabListener;
import com.wellatra.cashier.widget.tabViewPager.TabFragmentHelper.TagVO;
import com.wellatra.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: 结算右边容器，用于承载商品、促销、消费、客户选项卡
 */
public class CashierMainRightContainerFragment extends BaseFragment implements InputContentDialog.OnClickInputOkListener {
    public static final String CLASS_NAME = CashierMainRightContainerFragment.class.getCanonicalName();
    public CashierFragmentCashierMainRightContainerBinding binding;
    /**
     * These page references are assigned while initTabs builds its fragment array and stay null
     * until then, which is why onHiddenChanged checks them for null.
     */
    public CustomerFragment customerFragment;
    public TabFragmentHelper tabHelper;
    public GoodsListFragment goodsListFragment;
    public ConsumeFragment consumeFragment;

    /**
     * Stores the remark in the shared convertor and picks the button label: a null or empty remark
     * shows the plain remark label, anything else the alter label. The receiver calls this with
     * null to reset both, and dispatchRefreshList calls it to resync from the goods request.
     */
    @Override
    public void onInputOk(String remarks) {
        OrderTypeBizConvertor.getInstance().setOrderRemark(remarks);
        binding.orderRemarkText.setText(StringUtils.isEmpty(remarks) ?
            R.string.cashier_remark : R.string.cashier_alter_remark);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // On the consume (2) or customer (3) page, a back swipe first returns the pager to the
        // goods page and returns true; on goods or promotion the base class decides.
        int index = tabHelper.getViewPager().getCurrentItem();
        if (3 == index || 2 == index) {
            tabHelper.getViewPager().setCurrentItem(0);
            return true;
        }
        return super.isSwipeBackEnabled();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initTabs must run before registerReceiver, because the receiver's handlers read
        // tabHelper.
        initTabs();
        bindClickListeners();
        registerReceiver();
    }

    public void bindClickListeners() {
        binding.exchangeCardText.setOnClickListener(this);
        binding.activityCouponText.setOnClickListener(this);
        binding.couponCodeText.setOnClickListener(this);
        binding.wholeOrderDiscountText.setOnClickListener(this);
        binding.orderRemarkText.setOnClickListener(this);
    }

    public void initTabs() {
        // The tag list may have four to six entries, but there are only four fragments, so refund
        // and verify tags sit past the last page index.
        final List<TagVO> tags = new ArrayList<>();
        tags.add(new TagVO("商品", R.drawable.cashier_tab_goods, R.color.cashier_tap_color_selector));
        tags.add(new TagVO("促销", R.drawable.cashier_tab_promotion, R.color.cashier_tap_color_selector));
        tags.add(new TagVO("消费", R.drawable.cashier_tab_consume, R.color.cashier_tap_color_selector));
        tags.add(new TagVO("客户", R.drawable.cashier_tab_member, R.color.cashier_tap_color_selector));
        // 是否有退款权限
        if (CashierPermissionManager.getInstance().hasRefundPermission()) {
            tags.add(new TagVO(this.getString(R.string.cashier_refund_right_confirm), R.drawable.cashier_tab_refund, R.color.cashier_tap_color_selector));
        }
        // 是否有核销权限
        if (CashierPermissionManager.getInstance().hasVerifyPermission()) {
            tags.add(new TagVO(this.getString(R.string.cashier_cancel_after_verification), R.drawable.cashier_tab_verify, R.color.cashier_tap_color_selector));
        }
        // Array order fixes the page indexes used as literals throughout the class: 0 goods, 1
        // promotion, 2 consume, 3 customer.
        final Fragment[] fragments = {goodsListFragment = GoodsListFragment.newInstance(),
                PromotionFragment.newInstance(),
                consumeFragment = ConsumeFragment.newInstance(),
                customerFragment = CustomerFragment.newInstance()};

        final TabFragmentHelper helper = TabFragmentHelper.create();
        helper.setActivity(activity);
        helper.setContainer(contentLayout);
        helper.setFragments(fragments);
        helper.setTags(tags.toArray(new TagVO[tags.size()]));
        helper.setClickListener(new OnClickTabListener() {
            @Override
            public void onTabClick(int index) {
                // Tabs past the fragment count are matched by icon, because their index depends on
                // permissions. With both permissions, verify is index 5; with only verify
                // permission, it is index 4, and tags.get(4) finds the verify icon.
                if (index < tabHelper.getFragments().length) {
                    dispatchSwitchTab(index);
                } else {
                    // 超出页面数量的选项卡跳转到退款或核销
                    TagVO tagVO = tags.get(index);
                    if (R.drawable.cashier_tab_refund == tagVO.iconRes) {
                        RefundIntentUtil.openRefundMain(activity, null);
                    } else if (R.drawable.cashier_tab_verify == tagVO.iconRes) {
                        VerifyIntentUtil.startVerifyMainActivity(activity, null);
                    }
                }
            }
        });
        this.tabHelper = helper;
        tabHelper.setupViewPager();
        // With four pages, a limit of 3 keeps every page alive from any position, so switching
        // never recreates a page.
        tabHelper.getViewPager().setOffscreenPageLimit(3);
        PortraitCollectionHelper.getInstance().attachEntryView(contentLayout, 1);
    }

    @Override
    public View getLayoutResIdView() {
        // Inflated with the activity's inflater and no parent; the root becomes the fragment's
        // view.
        this.binding = CashierFragmentCashierMainRightContainerBinding.inflate(activity.getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bound and queried here and released in onStop, so the entry view is only attached while
        // the fragment is started; the query uses the shared customer's wid.
        PortraitCollectionHelper.getInstance().bindEntryView(contentLayout);
        PortraitCollectionHelper.getInstance().queryAbility(BaseOrderHelper.getSharedCustomer().getWid());
    }

    @Override
    public void onStop() {
        super.onStop();
        PortraitCollectionHelper.getInstance().release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is unregistered before the binding is nulled, since its handlers write to
        // binding views.
        unregisterReceiver();
        PopuWindowUtils.dismissCurrent();
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // The cast requires the host activity to be a CashierScanBaseActivity; hiding turns
            // scanning off there.
            PopuWindowUtils.dismissCurrent();
            ((CashierScanBaseActivity) activity).setScanEnabled(false);
        } else {
            // Guards against being shown before initTabs has created the pager.
            if(tabHelper==null||tabHelper.getViewPager()==null){
                return;
            }
            int index = tabHelper.getViewPager().getCurrentItem();
            // On reshow, the goods and customer pages get their scan callback switched on and
            // onResume called directly, because pages in the pager do not otherwise resume; the
            // consume page gets its callback switched off.
            if (index == 0 && goodsListFragment != null) {
                goodsListFragment.updateScanCallback(true);
                goodsListFragment.onResume();
            }
            if (3 == index && customerFragment != null) {
                customerFragment.updateScanCallback(true);
                customerFragment.onResume();
            }
            if (2 == index && consumeFragment != null) {
                consumeFragment.updateScanCallback(false);
            }
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Each button first checks the shared order state and shows a toast instead of acting.
        // Exchange card, activities and whole-order discount need chosen goods, while coupon code
        // and remark use isIncomplete.
        if (v.getId() == R.id.tvExchangeCard) {//换卡
            if (OrderTypeBizConvertor.getInstance().hasNoChosenGoods()) {
                showToast(R.string.cashier_bc_exchange_card);
                return;
            }
            ExchangeCardDlgFragment.showFragment(activity);
        } else if (v.getId() == R.id.tvActivityCoupon) {//活动与卡券
            if (OrderTypeBizConvertor.getInstance().hasNoChosenGoods()) {
                showToast(R.string.cashier_bc_activities);
                return;
            }
            // 显示优惠应用页面
            ((CashierBaseActivity) activity).openRightFragmentAndHideMask(ActivityBenefitFragment.TAG, null, true);
        } else if (v.getId() == R.id.tvCouponCode) {//领劵
            if (OrderTypeBizConvertor.getInstance().isIncomplete()) {
                showToast(R.string.cashier_bc_use_coupon_code);
                return;
            }
            openCouponCode();
        } else if (v.getId() == R.id.tvWholeOrderDiscount) {//整单折让
            if (OrderTypeBizConvertor.getInstance().hasNoChosenGoods()) {
                showToast(R.string.cashier_bc_whole_order_discount);
                return;
            }
            // Closes any popup tracked by PopuWindowUtils, such as the benefit tips, before the
            // permission dialog appears.
            PopuWindowUtils.dismissCurrent();
            WholeOrderDialogUtils.showCheckPowerDialog(activity);
        } else if (v.getId() == R.id.tvOrderRemark) {//订单备注
            if (OrderTypeBizConvertor.getInstance().isIncomplete()) {
                showToast(R.string.cashier_bc_add_remark);
                return;
            }
            String oldRemark = OrderTypeBizConvertor.getInstance().getOrderRemark();
            // The dialog starts filled with the current remark and reports back through onInputOk
            // on this fragment.
            InputContentDialog fragment = new InputContentDialog(this, "请输入订单备注", oldRemark, 50);
            FreeDP.Builder builder = new FreeDP.Builder(activity);
            builder.setDialogContent(fragment);
            builder.setGravity(Gravity.CENTER_VERTICAL);
            builder.build().show();
        }
    }

    /**
     * 切换选项卡
     */
    public final void dispatchSwitchTab(int index) {
        // The index is not range-checked; it comes from tab clicks or from the change-tab
        // broadcast extra.
        tabHelper.getViewPager().setCurrentItem(index);
        updateTabButtons(index);
    }

    public final void updateTabButtons(int index) {
        // The bottom buttons hide only on the customer tab when recharge or open-membership
        // permission exists. For example, index 3 without either permission, or any other index,
        // makes them visible.
        if (3 == index) {
            PopuWindowUtils.dismissCurrent();
            if (CashierPermissionManager.getInstance().hasRechargePermission() ||
                    CashierPermissionManager.getInstance().hasOpenMembershipPermission()) {//客户选项卡且有充值或开通会员权限时隐藏操作按钮
                binding.bottomButtonsLayout.setVisibility(View.GONE);
                return;
            }
        }
        binding.bottomButtonsLayout.setVisibility(View.VISIBLE);
    }


    public final void dispatchRefreshList(Intent intent) {
        // The remark label is resynced from the goods request on every refresh.
        final String orderRemarks = OrderGoodsListHelper.ensureGoodsReq().orderRemark;
        onInputOk(orderRemarks);
        // The extra defaults to true, so a refresh without it only recomputes enabled state, while
        // an explicit false restores all action buttons and leaves enabled state untouched.
        if (!intent.getBooleanExtra("intent_key.is_clear_all", true)) {
            updateActionButtons(0);
        } else {
            updateButtonsEnabled();
        }
    }

    public final void dispatchSettlementSucceeded(Intent intent) {
            // A consume settlement keeps only the coupon button. Any other settlement shows the
            // benefit tips, anchored on the activity coupon button, only when this fragment is
            // visible and not on the customer tab, then recomputes enabled state.
            if (OrderTypeBizConvertor.getInstance().isConsumeResponse(intent)) {
                updateActionButtons(2);
            } else {
                if (isVisible() && 3 != getCurrentTabIndex()) {
                    final List<DiscountPlanTipsVO> tipsList = OrderGoodsListHelper.ensureGoodsResponse().showDiscountPlanTips();
                    PopuWindowUtils.showBenefitTips(activity, binding.activityCouponText, tipsList);
                }
                updateButtonsEnabled();
            }
    }

    public final int getCurrentTabIndex() {
        return tabHelper.getViewPager().getCurrentItem();
    }

    public final void registerReceiver() {
        // All six actions go to the same receiver, which tells them apart by action string.
        BroadcastReceiverHelper.registerLocalReceiver(activity, new String[]{"receiver.action.refresh_list",
                "receiver.action.notify_settlement_succ",
                "receiver.action.clear_consume",
                "action_refresh_customer",
                "receiver.action.pending_order",
                "action_change_tab"}, receiver);
    }

    public final void unregisterReceiver() {
        BroadcastReceiverHelper.unregisterLocalReceiver(activity, receiver);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            final String action = intent.getAction();
            // Passing null clears both the stored remark and the label after a customer refresh or
            // a consume clear.
            if ("action_refresh_customer".equals(action) ||
                    "receiver.action.clear_consume".equals(action)) {
                onInputOk(null);
            } else if ("receiver.action.refresh_list".equals(action)) {//刷新订单
                dispatchRefreshList(intent);
            } else if ("receiver.action.notify_settlement_succ".equals(action)) {//结账成功
                dispatchSettlementSucceeded(intent);
            } else if ("receiver.action.pending_order".equals(action) && StringUtils
                    .isNotEmpty(intent.getStringExtra("receiver.action.pending_order_key"))) {

                tabHelper.getViewPager().setCurrentItem(0);
                updateActionButtons(0);
            } else if ("action_change_tab".equals(action)) {
                // A missing extra falls back to 0, the goods page.
                int changeTab = intent.getIntExtra("intent.key.changeTab", 0);
                dispatchSwitchTab(changeTab);
            }
        }
    };

    public final void openCouponCode() {
        // The convertor supplies the fragment tag, and the host activity opens that fragment on
        // the right side.
        String couponFragmentTag = OrderTypeBizConvertor.getInstance().getCouponFragmentTag();
        ((CashierBaseActivity) activity).openRightFragmentAndHideMask(couponFragmentTag, null, true);
    }

    /**
     * 更新操作按钮，虚拟业务线时禁用
     */
    public final void updateButtonsEnabled() {
        // Buttons are disabled when the request's bizLineType equals the virtual type; the remark
        // button is never included, so it stays usable.
        boolean enabled = BizLineTypeEnum.VIRTUAL.getType() != OrderGoodsListHelper.ensureGoodsReq().bizLineType;
        binding.exchangeCardText.setEnabled(enabled);
        binding.activityCouponText.setEnabled(enabled);
        binding.couponCodeText.setEnabled(enabled);
        binding.wholeOrderDiscountText.setEnabled(enabled);
    }

    /**
     * 0 显示全部操作按钮，2 只保留领券按钮
     */
    public final void updateActionButtons(int index) {
        // Index 0 shows the three buttons and 2 hides them and force-enables the coupon button,
        // even after updateButtonsEnabled disabled it. Any other value does nothing, and the
        // coupon button is never hidden here.
        if (0 == index) {
            binding.exchangeCardText.setVisibility(View.VISIBLE);
            binding.activityCouponText.setVisibility(View.VISIBLE);
            binding.wholeOrderDiscountText.setVisibility(View.VISIBLE);
        } else if (2 == index) {
            binding.exchangeCardText.setVisibility(View.GONE);
            binding.activityCouponText.setVisibility(View.GONE);
            binding.wholeOrderDiscountText.setVisibility(View.GONE);
            binding.couponCodeText.setEnabled(true);
        }
    }
}
