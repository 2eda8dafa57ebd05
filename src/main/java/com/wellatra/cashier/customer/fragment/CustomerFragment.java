/*
 * Drives the cashier's customer panel. A phone number typed on the keyboard, a scanned code or a
 * query broadcast becomes a search through CustomerPresenter, and the loaded customer is handed to
 * OrderTypeBizConvertor instead of being shown directly. refreshCustomerState runs when a
 * settlement-success broadcast arrives: it compares the convertor's current customer with the
 * local customer field and switches between the search view and the details view. The details view
 * is built from child fragments kept in fragmentMap (a header plus coupon and guider tabs), and
 * showSearchView removes them all at once. The shared queryDetailsReq holds the pending search
 * until its answer arrives, and its phone number decides whether a failure becomes an offer to
 * open membership.
 */
package com.wellatra.cashier.customer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierKeyboardBaseFragment;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.billing.utils.BillingIntentUtils;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.customer.activity.CustomerScanActivity;
import com.wellatra.cashier.customer.contract.CustomerContract;
import com.wellatra.cashier.customer.contract.CustomerStatusContract;
import com.wellatra.cashier.customer.dialog.CustomerRecogDlgFragment;
import com.wellatra.cashier.customer.dialog.CustomerScanDlgFragment;
import com.wellatra.cashier.customer.helper.CustomerStatusHelper;
import com.wellatra.cashier.customer.presenter.CustomerPresenter;
import com.wellatra.cashier.customer.vo.CustomerRecogAuthVO;
import com.wellatra.cashier.customer.vo.CustomerStatusVO;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.customer.vo.req.CustomerQueryDetailsReqDto;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.StringUtils;

@PresenterInject(CustomerPresenter.class)
public class CustomerFragment extends CashierKeyboardBaseFragment
        implements CustomerContract.View, CustomerStatusContract.View {

    public LinearLayout searchLayout;
    public TextView tipsText;
    public ImageView recogImage;
    public LinearLayout detailsLayout;
    public TextView cancelSelectVipText;
    public RadioButton couponRadio;
    public RadioButton guiderInfoRadio;
    public LinearLayout bottomBtnsLayout;
    public TextView rechargeText;
    public TextView openMemberText;

    /**
     * Child fragments of the details view, keyed by their TAG. An entry means the fragment was
     * created for the current customer; showSearchView removes each fragment and then empties the
     * map.
     */
    public ArrayMap<String, MvpBaseFragment> fragmentMap = new ArrayMap<>();
    /**
     * Reused search request. onCustomerLoaded swaps in a fresh one, so a finished phone search no
     * longer affects showMessage.
     */
    public CustomerQueryDetailsReqDto queryDetailsReq = new CustomerQueryDetailsReqDto();
    /**
     * Created on the first recharge click and reused after that.
     */
    public CustomerStatusHelper statusHelper;
    /**
     * Customer shown in the details view, or null while the search view is up.
     * refreshCustomerState compares it with the convertor's current customer.
     */
    public CustomerVO customer;
    public BroadcastReceiverHelper broadcastHelper;

    public static CustomerFragment newInstance() {
        return new CustomerFragment();
    }

    /**
     * Removes the left fragment and each named right fragment, then loads the main right
     * container. Unlike queryCustomerByWid, it sends no query and always removes the left tag.
     */
    public static void openRightPanel(final CashierBaseActivity baseActivity, final String leftTag, final String... rightTags) {
        baseActivity.removeLeftFragment(leftTag);
        for (String tag : rightTags) {
            baseActivity.removeFragment(tag);
        }

        baseActivity.loadRightFragment(CashierMainRightContainerFragment.CLASS_NAME, null);
    }

    /**
     * Broadcasts a wid query, which this fragment's receiver passes to handleQueryIntent. It then
     * does the same panel swap as openRightPanel, but skips the left removal when leftTag is null
     * or empty.
     */
    public static void queryCustomerByWid(final CashierBaseActivity baseActivity,
                                          final Long wid, final String leftTag, final String... rightTags) {
        Intent intent = new Intent("broadcast.action.query_customer");
        intent.putExtra("intent_key.customer_wid", wid);
        BroadcastReceiverHelper.sendLocalBroadcast(baseActivity, intent);

        if (StringUtils.isNotEmpty(leftTag)) {
            baseActivity.removeLeftFragment(leftTag);
        }

        for (String tag : rightTags) {
            baseActivity.removeFragment(tag);
        }

        baseActivity.loadRightFragment(CashierMainRightContainerFragment.CLASS_NAME, null);
    }

    /**
     * Only broadcasts the phone query; the panels are left as they are.
     */
    public static void queryCustomerByPhone(final CashierBaseActivity baseActivity, final String phone) {
        Intent intent = new Intent("broadcast.action.query_customer");
        intent.putExtra("intent_key.customer_phone", phone);
        BroadcastReceiverHelper.sendLocalBroadcast(baseActivity, intent);
    }

    /**
     * An existing header is rebound in place instead of being added a second time into
     * fl_customer_details_header.
     */
    public final void showHeaderFragment(final CustomerVO customer) {
        if (fragmentMap.containsKey(CustomerHeaderFragment.TAG)) {
            ((CustomerHeaderFragment) fragmentMap.get(CustomerHeaderFragment.TAG)).bindCustomer(customer);
            return;
        }

        fragmentMap.put(CustomerHeaderFragment.TAG, CustomerHeaderFragment.newInstance(customer));

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_customer_details_header, fragmentMap.get(CustomerHeaderFragment.TAG));
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, but then the change is not kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Runs once per customer. The map entry stays until showSearchView clears it, so later calls
     * leave the current tab alone.
     */
    public final void showCouponsFragment() {
        if (fragmentMap.containsKey(CusDetailsCouponsFragment.TAG)) {
            return;
        }

        // The radio is checked before the map entry exists. If this fires the coupon listener,
        // that listener finds no coupons entry and switchFragment gets null and does nothing, so
        // the switchFragment call below is the only add.
        couponRadio.setChecked(true);
        couponRadio.getPaint().setFakeBoldText(true);

        final CusDetailsCouponsFragment couponsFragment = CusDetailsCouponsFragment.newInstance(customer.getWid());
        fragmentMap.put(CusDetailsCouponsFragment.TAG, couponsFragment);

        switchFragment(couponsFragment);
    }

    public final void initBottomButtons() {
        bottomBtnsLayout = (LinearLayout) findViewById(R.id.ll_bottom_btns);
        rechargeText = (TextView) findViewById(R.id.tv_recharge);
        openMemberText = (TextView) findViewById(R.id.tv_open_member);

        final boolean showRecharge = CashierPermissionManager.getInstance().hasRechargePermission();
        rechargeText.setVisibility(showRecharge ? View.VISIBLE : View.GONE);
        rechargeText.setOnClickListener(this);

        final boolean showOpenVipBtn = CashierPermissionManager.getInstance().hasOpenMembershipPermission();
        openMemberText.setVisibility(showOpenVipBtn ? View.VISIBLE : View.GONE);
        openMemberText.setOnClickListener(this);

        // The bar collapses only when both buttons are hidden. With recharge permission alone, for
        // example, it shows just the recharge button.
        bottomBtnsLayout.setVisibility((showRecharge || showOpenVipBtn) ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the shared request: true while its search is by phone (each setter clears the other keys).
     */
    public final boolean hasMobileNo() {
        return queryDetailsReq.getMobileNo() != null;
    }

    /**
     * Recharge needs a selected customer. The status check result arrives in
     * showCustomerStatus.
     */
    public final void onRechargeClick() {
        if (customer == null) {
            showToast("请先选择客户再进行充值");
            return;
        }

        // The helper reports back through this fragment's showCustomerStatus and showStatusError.
        if (statusHelper == null) {
            statusHelper = CustomerStatusHelper.create(scanActivity);
            statusHelper.withView(this);
        }

        // Type 1 is the same code passed to getShowTips in showCustomerStatus.
        statusHelper.updateStatus(1, customer.getWid());
    }

    public final void onOpenMemberClick() {
        if (customer != null && customer.isMembership()) {
            showToast("该客户已开通会员");
            return;
        }

        // When no customer is selected, customer is null and is passed on as it is.
        OpenMemberFragment.openMemberFor(scanActivity, customer);
    }

    public final void handleQueryIntent(final Intent intent) {
        // A missing wid reads as 0 and a missing phone as null, so an intent with neither is
        // ignored.
        final long wid = intent.getLongExtra("intent_key.customer_wid", 0L);
        final String phone = intent.getStringExtra("intent_key.customer_phone");
        if (0L == wid && StringUtils.isEmpty(phone)) {
            return;
        }

        // The old customer is dropped before the new search answers.
        customer = null;
        // A non-empty phone wins over the wid. An intent with wid 123 and no phone searches wid
        // "123"; an intent with both searches the phone.
        boolean queryWid = StringUtils.isEmpty(phone);
        searchCustomer(queryWid, queryWid ? String.valueOf(wid) : phone);
    }

    /**
     * Sets one key of the reused request (its setters clear the others), then asks the presenter
     * to load details.
     */
    public final void searchCustomer(final boolean isWid, final String text) {
        if (isWid) {
            queryDetailsReq.setSearchWid(text);
        } else {
            queryDetailsReq.setMobileNo(text);
        }

        ((CustomerPresenter) presenter).loadCustomerDetails(queryDetailsReq);
    }

    public final void showCustomerDetails(final CustomerVO customerVO) {
        searchLayout.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.VISIBLE);
        // Scans stop reaching this fragment while details are shown; showSearchView turns them
        // back on.
        updateScanCallback(false);

        applyCustomer(customerVO);
    }

    public final void showOpenMemberDialog(String msg, final CustomerVO customerVO) {
        final FreeDP.Builder builder = new FreeDP.Builder(scanActivity);
        builder.setDialogType(5);
        builder.setContent(msg);
        builder.setSureText(R.string.cashier_customer_open_member);
        builder.setCancelText(R.string.cashier_cancel);
        builder.setSureListener(new OnSureClickListener() {
            @Override
            public void onSureClick(final View view) {
                // Permission is checked when the user confirms, not when the dialog is built.
                if (CashierPermissionManager.getInstance().hasOpenMembershipPermission()) {
                    OpenMemberFragment.openMemberFor(scanActivity, customerVO);
                } else {
                    showToast("您的账号无开通会员权限，请联系门店管理员");
                }
            }
        });
        builder.build().show();
    }

    public final void showSearchView() {
        searchLayout.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);
        // Scanning is turned back on only while the fragment is visible to the user.
        if (getUserVisibleHint()) {
            updateScanCallback(true);
        }
        customer = null;

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // All child fragments are removed in one transaction. The map is then cleared, so the next
        // customer gets new header, coupon and guider fragments.
        for (MvpBaseFragment fragment : fragmentMap.values()) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
        fragmentMap.clear();
    }

    @Override
    public void showErrorMessage(CharSequence errMsg) {
        showToast(errMsg.toString());
    }

    /**
     * Called for both the tab being checked and the tab being unchecked, so the toggle in
     * switchFragment shows one fragment and hides the other. The bold text follows the checked
     * state.
     */
    public final void onTabChecked(final CompoundButton buttonView, final MvpBaseFragment fragment) {
        switchFragment(fragment);
        if (buttonView.isChecked()) {
            buttonView.getPaint().setFakeBoldText(true);
        } else {
            buttonView.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Toggles visibility rather than setting it. An added, hidden fragment is shown; an added,
     * visible one is hidden; one not yet added goes into fl_vip_details_right. A null fragment,
     * such as a tab not yet created, is skipped.
     */
    public final void switchFragment(final MvpBaseFragment fragment) {
        if (fragment == null) {
            return;
        }

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            if (fragment.isHidden()) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        } else {
            transaction.add(R.id.fl_vip_details_right, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * customer must be set before showCouponsFragment runs, because that method reads its wid.
     */
    public final void applyCustomer(final CustomerVO customerVO) {
        customer = customerVO;
        showHeaderFragment(customerVO);
        showCouponsFragment();
    }

    @Override
    public void onCustomerLoaded(final CustomerVO customerVO) {
        // A missing result or wid 0 counts as no customer. The request is not reset on this path,
        // so a pending phone search makes showMessage turn this into the open-member offer.
        if (customerVO == null || 0L == customerVO.getWid()) {
            showMessage(getString(R.string.cashier_data_error_customer));
            return;
        }
        // Must run before the request is replaced below, while hasMobileNo still shows how this
        // customer was found.
        customerVO.setValidPointAndBalance(hasMobileNo());
        // The search is answered: its phone must not turn later messages into the open-member
        // offer.
        queryDetailsReq = new CustomerQueryDetailsReqDto();
        // Nothing is shown here. The convertor holds the customer, and refreshCustomerState reads
        // it back from there.
        OrderTypeBizConvertor.getInstance().setCustomer(customerVO);
    }

    /**
     * Acts only when the local customer and the convertor disagree. If the local customer is set
     * and the convertor wid is 0, the view goes back to search; if the local customer is null and
     * the convertor has one, that customer is shown. When both are set it returns early without
     * comparing which customer each holds.
     */
    public final void refreshCustomerState() {
        if (customer == null && 0L == OrderTypeBizConvertor.getInstance().getCurrentWid()) {
            return;
        }

        if (customer != null && 0L != OrderTypeBizConvertor.getInstance().getCurrentWid()) {
            return;
        }

        if (0L == OrderTypeBizConvertor.getInstance().getCurrentWid()) {
            showSearchView();
        } else {
            // Clears the typed search text and the previous customer's panels before showing the
            // selected customer.
            inputEditText.setText(null);
            showSearchView();
            showCustomerDetails(OrderTypeBizConvertor.getInstance().getCurrentCustomer());
        }
    }

    @Override
    public void showStatusError(String message) {
        showToast(message);
    }

    @Override
    public void showCustomerStatus(CustomerStatusVO statusVO) {
        if (statusVO == null) {
            return;
        }

        // Status was requested for a recharge, so a usable customer goes straight to the recharge
        // screen.
        if (statusVO.canUse) {
            //可用于充值
            RechargeFragment.openRecharge(scanActivity, customer);
            return;
        }

        // Only members may recharge, so this offers to open membership for the customer first.
        if (statusVO.isOnlyMemberRecharge()) {
            showOpenMemberDialog("仅限会员可充值，是否给该客户开通会员？", customer);
            return;
        }

        showToast(statusVO.getShowTips(1));
    }

    @Override
    public void showMessage(final CharSequence msg) {
        // A pending phone search turns any message into an offer to open membership for that
        // number. The offer uses a new CustomerVO that holds only the phone; without a pending
        // phone search, the base class shows msg.
        if (StringUtils.isNotEmpty(queryDetailsReq.getMobileNo())) {
            String msgInfo = new StringBuffer().append("未查询到手机号“")
                    .append(queryDetailsReq.getMobileNo())
                    .append("”的客户，\n是否为该手机号开通会员？").toString();
            final CustomerVO customerVO = new CustomerVO();
            customerVO.setMobileNo(queryDetailsReq.getMobileNo());
            showOpenMemberDialog(msgInfo, customerVO);
            return;
        }
        super.showMessage(msg);
    }

    /**
     * Finds the views in rootView before addListener attaches listeners to them. The bottom
     * buttons are looked up through the fragment's own findViewById instead.
     */
    public final void initView(final View rootView) {
        searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_customer_search);
        tipsText = (TextView) rootView.findViewById(R.id.tv_customer_tips);
        recogImage = (ImageView) rootView.findViewById(R.id.iv_customer_recog);
        rootView.findViewById(R.id.iv_customer_scan).setOnClickListener(this);

        detailsLayout = (LinearLayout) rootView.findViewById(R.id.ll_customer_details);
        cancelSelectVipText = (TextView) rootView.findViewById(R.id.tv_cancel_select_vip);
        couponRadio = (RadioButton) rootView.findViewById(R.id.rb_coupon);
        guiderInfoRadio = (RadioButton) rootView.findViewById(R.id.rb_guider_info);

        initBottomButtons();

        addListener();
    }

    public final void addListener() {
        recogImage.setOnClickListener(this);
        cancelSelectVipText.setOnClickListener(this);

        couponRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                onTabChecked(buttonView, fragmentMap.get(CusDetailsCouponsFragment.TAG));
            }
        });

        guiderInfoRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // The guider tab is created on its first check, and only if a customer is
                // selected. On an uncheck with no fragment, onTabChecked still updates the bold
                // state and switchFragment skips the null.
                MvpBaseFragment fragment = fragmentMap.get(CusDetailsGuiderInfoFragment.TAG);
                if (isChecked && fragment == null && customer != null) {
                    fragment = CusDetailsGuiderInfoFragment.newInstance(customer.getWid());
                    fragmentMap.put(CusDetailsGuiderInfoFragment.TAG, fragment);
                }

                onTabChecked(buttonView, fragment);
            }
        });
    }

    @Override
    public void onScanCodeResult(final String code) {
        // Scanned codes are always searched as a wid.
        searchCustomer(true, code);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_customer;
    }

    @Override
    public void onKeyboardOperation(final String info) {
        // Keyboard input is always searched as a phone number.
        if (StringUtils.isEmpty(info)) {
            showToast("请输入手机号或扫码二维码");
            return;
        }

        searchCustomer(false, info);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the ids below add this fragment's own actions.
        super.onClick(v);
        if (v.getId() == R.id.tv_cancel_select_vip) {
            // Deselects by clearing the convertor's customer rather than changing this view
            // directly.
            OrderTypeBizConvertor.getInstance().setCustomer(null);
        } else if (v.getId() == R.id.ivScan) {
            BillingIntentUtils.startActivityWithLeftLayWidth(activity, CustomerScanActivity.class);
        } else if (v.getId() == R.id.iv_customer_scan) {
            CustomerScanDlgFragment.showDialog(activity);
        } else if (v.getId() == R.id.iv_customer_recog) {
            CustomerRecogDlgFragment.showDialog(activity);
        } else if (v.getId() == R.id.tv_recharge) {
            onRechargeClick();
        } else if (v.getId() == R.id.tv_open_member) {
            onOpenMemberClick();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered in onCreate and removed in onDestroy, so it covers the
        // fragment's whole lifetime, not only the time its view exists.
        broadcastHelper = BroadcastReceiverHelper.withContext(activity);
        broadcastHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if ("receiver.action.notify_settlement_succ".equals(action)) {
                    refreshCustomerState();
                } else if ("action_reset_and_show_search_view".equals(action)) {
                    showSearchView();
                } else if ("broadcast.action.query_customer".equals(action)) {
                    handleQueryIntent(intent);
                }
            }
        });
        broadcastHelper.register(new String[]{
                "receiver.action.notify_settlement_succ", "action_reset_and_show_search_view",
                "broadcast.action.query_customer"});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastHelper != null) {
            broadcastHelper.unregister();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be found before the recognition-auth result arrives, since onRecogAuthLoaded
        // writes to tipsText and recogImage.
        initView(view);
        ((CustomerPresenter) presenter).loadRecogAuth();
    }

    @Override
    public void onRecogAuthLoaded(CustomerRecogAuthVO authVO) {
        if (authVO == null) {
            return;
        }

        // With recognition turned on, the recognition button replaces the ivScan button and the
        // tip text changes. A null result leaves the layout's defaults in place.
        if (authVO.opened) {
            findViewById(R.id.ivScan).setVisibility(View.GONE);
            tipsText.setText(R.string.cashier_customer_recog);
            recogImage.setVisibility(View.VISIBLE);
        } else {
            tipsText.setText(R.string.cashier_customer_scan);
            recogImage.setVisibility(View.GONE);
        }
    }
}
