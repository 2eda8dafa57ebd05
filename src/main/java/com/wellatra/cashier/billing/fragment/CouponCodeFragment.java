/*
 * Lets the cashier pick one coupon or coupon code for the current order and apply it by
 * resubmitting the order. On view creation it takes the discount part of the shared confirm-order
 * request and submits the order. The response reaches showOrderResult, which passes it to the
 * presenter and redraws the list from the shared items list. Typed searches and codes broadcast
 * back from the scan screen go to the presenter, and the contract callbacks showCouponCode and
 * showError redraw the list or report failure, each also broadcasting a scan result. Tapping a
 * card only marks it selected; the confirm button writes the choice into the discount request,
 * sets awaitingConfirm and submits again, so the next response is validated and, on success,
 * closes this page instead of refreshing the list.
 */
package com.wellatra.cashier.billing.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.utils.SoftInputUtils;
import com.wellatra.base.widget.freetype.ClassOneToManyType;
import com.wellatra.base.widget.freetype.FreeTypeAdapter;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierScanBaseFragment;
import com.wellatra.cashier.billing.activity.OrderGoodsListActivity;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;
import com.wellatra.cashier.billing.contract.CouponCodeContract;
import com.wellatra.cashier.billing.contract.OrderUpdateContract;
import com.wellatra.cashier.billing.presenter.CouponCodePresenter;
import com.wellatra.cashier.billing.utils.BillingIntentUtil;
import com.wellatra.cashier.billing.viewitem.CouponCodeTipsViewItem;
import com.wellatra.cashier.billing.viewitem.CouponCodeViewItem;
import com.wellatra.cashier.billing.vo.CouponCodeVO;
import com.wellatra.cashier.billing.vo.confirmOrder.ConfirmOrderRequestDiscountVO;
import com.wellatra.cashier.billing.vo.confirmOrder.ConfirmOrderResponseVO;
import com.wellatra.cashier.billing.vo.confirmOrder.DiscountActivityValidResultVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.utils.MachineUtil;
import com.wellatra.cashier.widget.SearchBar;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

@PresenterInject(CouponCodePresenter.class)
public class CouponCodeFragment extends CashierScanBaseFragment<CouponCodePresenter> implements CouponCodeContract.View {

    /**
     * Holds the same text as this class's canonical name, so it can be used as a fragment tag or
     * class name without referencing the class.
     */
    public static final String FRAGMENT_NAME = "com.wellatra.cashier.billing.fragment.CouponCodeFragment";

    private RadioGroup couponTypeGroup;
    private RadioButton couponRadio;
    private TextView confirmButton;
    private SearchBar searchBar;
    private PullRecyclerView recyclerView;
    /**
     * Shared between this fragment and the adapter, which is given this same list on every redraw.
     * Every element is cast to CouponCodeVO elsewhere in this class, so nothing else may be stored
     * here.
     */
    public List<Object> items = new ArrayList<>();
    private FreeTypeAdapter adapter;
    /**
     * Taken once from the shared confirm-order request and kept across view recreation. Selection
     * and deselection edit it in place, so changes land in the request that submitOrder sends.
     */
    private ConfirmOrderRequestDiscountVO discountRequest;

    //true, 当请求订单接口，且返回结果后不更新数据，直接关闭当前页面即可
    private boolean awaitingConfirm;
    /**
     * The card chosen in the list but not yet written to discountRequest; applyCoupon copies it
     * only when confirm is pressed. Null means nothing is selected.
     */
    private CouponCodeVO selectedCoupon;
    private OrderGoodsListHelper orderGoodsHelper;
    private BroadcastReceiverHelper receiverHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so it lives as long as
        // the fragment rather than its view. Scan codes can therefore arrive while the view is
        // being rebuilt.
        receiverHelper = BroadcastReceiverHelper.withContext(activity);
        receiverHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the coupon scan action is handled; the scanned text in the intent_scan_code
                // extra is searched with type 6 through onScanCode.
                if("action_coupon_scan_code".equals(intent.getAction())){
                    onScanCode(intent.getStringExtra("intent_scan_code"));
                }
            }
        }).register(new String[]{"action_coupon_scan_code"});
    }

    @Override
    public void onDestroy() {
        receiverHelper.unregister();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cashier_fragment_coupon_code;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadOrderData();
    }

    private void initView(View view) {
        naviBar.setTitle("\u4f18\u60e0\u5238/\u4f18\u60e0\u7801");
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        couponRadio = (RadioButton) findView(R.id.rb_coupon);

        couponTypeGroup = (RadioGroup) findView(R.id.rg_coupon_code);
        couponTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The code tab hides the scan button and the coupon tab shows it again. Devices
                // without a camera never show it, matching initScanAction.
                if (checkedId == R.id.rb_code) {
                    searchBar.setHint(getString(R.string.cashier_code_hint));
                    if (MachineUtil.hasCamera()) {
                        searchBar.setScanViewVisible(View.GONE);
                    }
                } else {
                    searchBar.setHint(getString(R.string.cashier_coupon_hint));
                    if (MachineUtil.hasCamera()) {
                        searchBar.setScanViewVisible(View.VISIBLE);
                    }
                }
            }
        });

        initSearchBar(view);

        initRecyclerView(view);
    }

    private void loadOrderData() {
        // The null check keeps the first discount object on later calls, so a rebuilt view keeps
        // editing the object it already holds.
        if (discountRequest == null) {
            discountRequest = OrderGoodsListHelper.getConfirmOrderRequest().getDiscountInfo();
        }
        requestOrderUpdate();
    }

    private void initSearchBar(View view) {
        searchBar = (SearchBar) view.findViewById(R.id.search_coupon_code);
        searchBar.setHint(getString(R.string.cashier_coupon_hint));
        searchBar.showSearcher(true);
        searchBar.setSearcherMarginLeft(DisplayUtils.dp2px(activity, 10));
        searchBar.setSearcherWidth(DisplayUtils.dp2px(activity, 70));
        searchBar.setOnSearchBarActionListener(new SearchBar.OnSearchBarActionListener() {
            @Override
            public void onSearchClick(CharSequence searchText) {
                // Empty input is ignored, so pressing search on a blank bar sends no request.
                if (StringUtils.isEmpty(searchText.toString()))
                    return;

                searchCoupon(searchText.toString());
            }

            @Override
            public void onTextChanged(CharSequence searchText) {
            }
        });

        initScanAction();
    }

    private void initScanAction() {
        // On devices without a camera the scan button stays hidden and has no listener.
        if (!MachineUtil.hasCamera()) {
            return;
        }
        searchBar.setScanViewVisible(View.VISIBLE);
        searchBar.setOnScanActionListener(new SearchBar.OnScanActionListener() {
            @Override
            public void onScanClick() {
                // The scan screen is opened only when hosted by OrderGoodsListActivity, because
                // its left content width is passed to the scan screen; other hosts ignore the tap.
                if(activity instanceof  OrderGoodsListActivity){
                    BillingIntentUtil.startCouponScanActivity(activity, ((OrderGoodsListActivity)activity).getLeftContentWidth());
                }
            }
        });
    }

    private void initRecyclerView(View view) {
        recyclerView = (PullRecyclerView) view.findViewById(R.id.prv_cashier);
        adapter = new FreeTypeAdapter();
        CouponCodeViewItem viewItem = new CouponCodeViewItem();
        viewItem.setOnItemClickListener(new OnItemClickListener<CouponCodeVO>() {
            @Override
            public void onItemClick(View view, int position, CouponCodeVO bean) {
                // An unavailable card shows its first reason, if any, and never changes the
                // selection.
                if (!bean.isValid) {//不可用的红包
                    if (bean.getReasonList() != null && !bean.getReasonList().isEmpty()) {
                        showToast(bean.getReasonList().get(0));
                    }
                    return;
                }
                //选中，再次点击取消选择
                OrderGoodsListHelper.getConfirmOrderRequest().addUnusedActivity(6);
                // Tapping the selected card again clears the selection and removes every coupon
                // and code from the request at once, so a later confirm with no selection submits
                // no coupon.
                if (bean.isSelected) {
                    selectedCoupon = null;
                    discountRequest.removeAllCouponsAndCodes();
                    bean.isSelected = false;
                    adapter.refresh();
                    return;
                }
                selectedCoupon = bean;
                // Selection is exclusive: every item is cleared before the tapped one is marked.
                // Example: if card 2 of 5 is selected and card 4 is tapped, all five are cleared
                // and only card 4 ends up selected.
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    ((CouponCodeVO) items.get(i)).isSelected = false;
                }
                bean.isSelected = true;
                adapter.refresh();
            }
        });

        // Both view items are bound to CouponCodeVO and told apart by viewType: 1 is the tips row
        // and 2 is a coupon card, as returned by the one-to-many lookup below.
        adapter.registerViewItem(CouponCodeVO.class, 1, new CouponCodeTipsViewItem());
        adapter.registerViewItem(CouponCodeVO.class, 2, viewItem);

        adapter.registerOneToMany(CouponCodeVO.class, new ClassOneToManyType<CouponCodeVO>() {
            @Override
            public int getViewType(int position, CouponCodeVO bean) {
                return bean.viewType;
            }
        });
        PullListViewHelper.with(activity)
                .setGridLayout(recyclerView, 3)
                .setAdapter(adapter)
                .setRefreshEnabled(false)
                .setLoadMoreEnabled(false)
                .setEmptyView(R.layout.cashier_empty_view_list_coupon_code);

        // The grid has 3 columns; tips rows and the empty state take the full width, and coupon
        // cards take one column. Example: items [tips, c1, c2, c3, c4] lay out as a tips row, then
        // c1 c2 c3, then c4.
        recyclerView.setSpanSizeLookupStrategy(new PullRecyclerView.SpanSizeLookupStrategy() {
            @Override
            public int getSpanSize(int position) {
                if (items.isEmpty()) return 3;
                if (((CouponCodeVO) items.get(position)).viewType == 1) return 3;
                return 1;
            }
        });

        // Returning false hides the keyboard on any touch without consuming the event, so
        // scrolling and item clicks still work.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                SoftInputUtils.hideSoftInput(activity);
                return false;
            }
        });
    }

    private void requestOrderUpdate() {
        // The helper is created once and reused, but the result callback is set again before each
        // submit, so every response reaches showOrderResult.
        if (orderGoodsHelper == null) {
            orderGoodsHelper = OrderGoodsListHelper.create(activity);
        }
        orderGoodsHelper.setOrderUpdateView(new OrderUpdateContract.View() {
            @Override
            public void onConfirmOrderResult(ConfirmOrderResponseVO vo) {
                setLoadFinished(true);
                showOrderResult(vo);
            }
        }).submitOrder();
    }

    private void searchCoupon(String couponCode) {
        // The coupon tab searches with type 6, and any other tab with type 9. Scanned codes always
        // use type 6, whichever tab is checked.
        int couponType = couponRadio.isChecked() ? 6 : 9;
        presenter.searchCouponCode(couponType, couponCode);
    }

    @Override
    protected void onNaviLeftClick(View view) {
        ((CashierBaseActivity) activity).showRightFragment(BillRightContainerFragment.class.getCanonicalName(), true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // The flag is set before submitting so that the response is treated as a confirmation
        // rather than a list refresh.
        if (R.id.tv_confirm == view.getId()) {
            awaitingConfirm = true;
            applyCoupon();
            requestOrderUpdate();
        }
    }

    private void applyCoupon() {
        // With no selection the request is left as is. A deselection has already cleared it, so
        // the order is resubmitted without any coupon.
        if (selectedCoupon != null) {
            discountRequest.removeAllCouponsAndCodes();
            discountRequest.add2CouponsOrCodes(selectedCoupon.getActivityType(),
                    selectedCoupon.convert2CouponRequestVO());
        }
    }

    private void notifyOrderFragment(ConfirmOrderResponseVO responseVO) {
        String fragmentTag = OrderGoodsListFragment.class.getCanonicalName();
        // The order list fragment is looked up by its canonical class name as the tag; if it is
        // not attached, the result is not passed on.
        OrderGoodsListFragment fragment = (OrderGoodsListFragment) activity.getFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null) {
            fragment.onOrderUpdated(responseVO);
        }
    }

    public boolean handleValidationResult(DiscountActivityValidResultVO validateResult) {
        // A null result and a null validSuccess both count as passing. Only an explicit false
        // shows the message, strips every activity from the shared request and returns true, which
        // stops the caller.
        if (validateResult == null) {
            return false;
        }
        if (validateResult.validSuccess != null && !validateResult.validSuccess) {
            showToast(validateResult.validBizInfo);
            OrderGoodsListHelper.getConfirmOrderRequest().removeAllActivity();
            return true;
        }
        return false;
    }

    /**
     * 展示优惠后订单总价详情
     */
    public void showOrderResult(ConfirmOrderResponseVO responseVO) {
        // Responses without payment info or discount combination info are ignored, even though the
        // loading state was already ended by the caller.
        if (responseVO == null || responseVO.getPaymentInfo() == null
                || responseVO.getPaymentInfo().getDiscountCombinationInfo() == null) {
            return;
        }
        // Confirmation path: after validation passes, it shows a success toast, passes the
        // response to the order list and goes back to the right container. If validation fails, it
        // returns early and awaitingConfirm stays set.
        if (awaitingConfirm) {
            if (handleValidationResult(responseVO.getPaymentInfo().getDiscountCombinationInfo().discountActivityValidResult)) {
                return;
            }
            showToastRes(R.string.cashier_coupon_code_suc_toast);
            notifyOrderFragment(responseVO);
            onNaviLeftClick(null);
            awaitingConfirm = false;
        } else {

            // Refresh path: the presenter is given the response first and the adapter is then
            // given the shared items list, so whatever the presenter put in that list is what gets
            // drawn.
            presenter.updateCouponList(responseVO);
            adapter.setData(items);
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void showCouponCode() {
        // Clears the search text, redraws from items and hides the keyboard; the broadcast without
        // a failure flag reports a successful lookup.
        searchBar.setText(null);
        adapter.setData(items);
        SoftInputUtils.hideSoftInput(activity);
        BroadcastReceiverHelper.sendLocalBroadcast(activity, new Intent("action_coupon_scan_result"));
    }

    @Override
    public void showError(CharSequence errorMsg) {
        super.showError(errorMsg);
        // Sends the same scan-result broadcast as a success, but with intent_get_scan_info_failed
        // set to true.
        BroadcastReceiverHelper.sendLocalBroadcast(activity, new Intent("action_coupon_scan_result")
                .putExtra("intent_get_scan_info_failed", true));
    }

    @Override
    protected void onScanCode(String code) {
        presenter.searchCouponCode(6, code);
    }
}
