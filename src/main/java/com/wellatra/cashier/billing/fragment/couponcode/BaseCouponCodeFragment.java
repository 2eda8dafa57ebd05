/*
 * Serves as the abstract base of a screen for choosing coupons or coupon codes for the current
 * order. Subclasses supply the coupon type, getWid, the discount setup, the order refresh and the
 * selection handling. onViewCreated builds the views, then initData calls initDiscountInfo and
 * refreshOrder. Typed keywords and scanned codes both go to presenter.queryCoupon, and scanned
 * codes arrive as a local broadcast from the scan activity. Results come back through
 * updateDiscountCombination, which redraws the list from couponDataList and replaces
 * selectedCoupons with the presenter's selection. The scan screen is told through
 * "action_coupon_scan_result" broadcasts whether to reset or to scan again.
 */
package com.wellatra.cashier.billing.fragment.couponcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.utils.SoftInputUtils;
import com.wellatra.base.widget.freetype.ClassOneToManyType;
import com.wellatra.base.widget.freetype.FreeTypeAdapter;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierScanBaseFragment;
import com.wellatra.cashier.billing.activity.CouponScanActivity;
import com.wellatra.cashier.billing.contract.CouponCodeContract;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.billing.presenter.CouponCodePresenter;
import com.wellatra.cashier.billing.utils.BillingIntentUtils;
import com.wellatra.cashier.billing.viewitem.CouponCodeTipsViewItem;
import com.wellatra.cashier.billing.viewitem.CouponCodeViewItem;
import com.wellatra.cashier.billing.vo.CouponCodeVO;
import com.wellatra.cashier.billing.vo.comfirm.DiscountActivityValidResult;
import com.wellatra.cashier.billing.vo.comfirm.DiscountCombinationInfo;
import com.wellatra.cashier.billing.vo.comfirm.OrderDiscountInfo;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.utils.MachineUtil;
import com.wellatra.cashier.widget.SearchBar;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

@PresenterInject(CouponCodePresenter.class)
public abstract class BaseCouponCodeFragment extends CashierScanBaseFragment<CouponCodePresenter> implements CouponCodeContract.View {

    /**
     * The span lookup casts every entry to CouponCodeVO, so only CouponCodeVO items may be stored
     * here; viewType 1 is a tips row and 2 is a coupon card.
     */
    public List<Object> couponDataList = new ArrayList<>();
    /**
     * 用于底部显示的优惠券列表
     */
    public List<CouponCodeVO> selectedCoupons = new ArrayList<>();
    public RadioButton couponRadioButton;
    public RadioGroup radioGroup;

    public SearchBar searchBar;
    public TextView bottomTips;
    public TextView backView;
    public FreeTypeAdapter adapter;
    public PullRecyclerView recyclerView;
    public BroadcastReceiverHelper receiverHelper;
    public boolean settlementRefreshed;

    public void setSettlementRefreshed(boolean settlementRefreshed) {
        this.settlementRefreshed = settlementRefreshed;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before initData so that the adapter, search bar and list exist before
        // the subclass's discount setup and order refresh run.
        initView(view);
        initData();
    }

    @Override
    public boolean shouldShowNaviBar() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_coupon_code;
    }

    public final void initData() {
        initDiscountInfo();
        refreshOrder();
    }

    public final void initView(View view) {
        naviBarHelper.setTitle(R.string.cashier_coupon_code_title);
        //优惠信息提示
        bottomTips = (TextView) findViewById(R.id.tv_bottom_tips);
        backView = view.findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        couponRadioButton = (RadioButton) findViewById(R.id.rb_coupon);
        radioGroup = (RadioGroup) findViewById(R.id.rg_coupon_code);
        // Switching tabs changes the hint. On the cashier channel the scan icon is hidden in code
        // mode and shown in coupon mode.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_code) {
                    searchBar.setHint(getString(R.string.cashier_code_hint));
                    if (MachineUtil.isCashierChannel()) {
                        searchBar.setScanViewVisible(View.GONE);
                    }
                } else {
                    searchBar.setHint(getString(R.string.cashier_coupon_hint));
                    if (MachineUtil.isCashierChannel()) {
                        searchBar.setScanViewVisible(View.VISIBLE);
                    }
                }
            }
        });
        initSearchBar(view);
        initRecyclerView(view);
    }

    public final void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.prv_cashier);
        adapter = new FreeTypeAdapter();
        FreeTypeListenerViewItem<CouponCodeVO> item = new CouponCodeViewItem(getCouponType());
        item.setOnItemClickListener(new OnItemClickListener<CouponCodeVO>() {
            @Override
            public void onItemClick(View view, int position, CouponCodeVO data) {
                // Tapping an invalid card toasts its first reason, if any, and leaves the
                // selection unchanged.
                if (!data.isValid) {
                    if (!ObjectUtils.isEmpty(data.getReasonList())) {
                        showToast(data.getReasonList().get(0));
                    }
                    return;
                }

                //优惠券和优惠码互斥
                if (!data.isSelected) {
                    // Keeps coupons and codes mutually exclusive. When an unselected item's
                    // activity type differs from the first selected item's type, every current
                    // selection is unmarked and cleared before the subclass handles the tap; for
                    // example, picking a code drops any chosen coupons.
                    if (!ObjectUtils.isEmpty(selectedCoupons) && selectedCoupons.get(0).getActivityType() != data.getActivityType()) {
                        for (CouponCodeVO couponCodeVO : selectedCoupons) {
                            couponCodeVO.isSelected = false;
                            couponCodeVO.order = null;
                        }
                        selectedCoupons.clear();
                    }
                }
                onCouponSelected(position, data);
            }
        });
        // Only viewType 1 (tips) and 2 (coupon card) are registered, and resolveType returns each
        // item's own viewType.
        adapter.registerItem(CouponCodeVO.class, 1, new CouponCodeTipsViewItem());
        adapter.registerItem(CouponCodeVO.class, 2, item);
        adapter.registerTypeResolver(CouponCodeVO.class, new ClassOneToManyType<CouponCodeVO>() {
            @Override
            public int resolveType(int position, CouponCodeVO data) {
                return data.viewType;
            }
        });
        PullListViewHelper listViewHelper = PullListViewHelper.create(activity);
        listViewHelper.setupGrid(recyclerView, 3);
        listViewHelper.setAdapter(adapter);
        listViewHelper.setPullRefreshEnabled(false);
        listViewHelper.setLoadingMoreEnabled(false);
        listViewHelper.setEmptyView(R.layout.cashier_empty_view_list_coupon_code);
        // An empty list and tips rows span all 3 columns, while coupon cards take 1 column each.
        recyclerView.setSpanSizeLookupStrategy(new PullRecyclerView.SpanSizeLookupStrategy() {
            @Override
            public int getSpanSize(int position) {
                if (couponDataList.isEmpty()) {
                    return 3;
                }
                if (((CouponCodeVO) couponDataList.get(position)).viewType == 1) {
                    return 3;
                }
                return 1;
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SoftInputUtils.hideSoftInput(activity);
                // Returning false lets scrolling and item clicks carry on after the keyboard is
                // hidden.
                return false;
            }
        });
    }

    public final void initScanView() {
        //如果是收银机通道
        if (!MachineUtil.isCashierChannel()) {
            return;
        }
        searchBar.setScanViewVisible(View.VISIBLE);
        searchBar.setOnScanActionListener(new SearchBar.OnScanActionListener() {
            @Override
            public void onScan() {
                //跳转扫码页面
                BillingIntentUtils.startActivityWithLeftLayWidth(activity, CouponScanActivity.class);
            }
        });
    }

    public final void initSearchBar(View view) {
        searchBar = view.findViewById(R.id.search_coupon_code);
        searchBar.setHint(getString(R.string.cashier_coupon_hint));
        searchBar.showSearcher(true);
        searchBar.setSearcherText(getString(R.string.cashier_coupon_code_btn_search));
        searchBar.setSearcherMarginLeft(DisplayUtils.dp2px(activity, 10));
        searchBar.setSearcherWidth(DisplayUtils.dp2px(activity, 70));
        searchBar.setOnSearchBarActionListener(new SearchBar.OnSearchBarActionListener() {
            @Override
            public void onSearchTextChanged(CharSequence keyword) {

            }

            @Override
            public void onSearch(CharSequence keyword) {
                // An empty keyword sends no query.
                if (StringUtils.isEmpty(keyword.toString())) {
                    return;
                }
                searchCoupon(keyword.toString());
            }
        });
        // A null getWid keeps both tabs and enables scanning. Otherwise the code tab is forced and
        // the tab group hidden, because then only code lookup is supported. radioGroup is already
        // bound at this point because initView calls this after finding it.
        if (getWid() == null) {
            initScanView();
        } else {
            radioGroup.check(R.id.rb_code);
            radioGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScanCodeResult(String result) {
        // Scanned results are always queried with type 6, the same type the coupon tab uses in
        // searchCoupon.
        presenter.queryCoupon(6, result);
    }


    /**
     * Returns true only when the result reports a validation failure; it then toasts the reason,
     * clears the selection and lets the subclass remove all activities. A null result returns
     * false.
     */
    public boolean handleValidFailure(DiscountActivityValidResult discountActivityValidResult) {
        if (discountActivityValidResult == null) {
            return false;
        }

        if (discountActivityValidResult.isValidFailure()) {
            //显示失败信息
            showToast(discountActivityValidResult.validBizInfo);
            selectedCoupons.clear();
            removeAllActivities();
            return true;
        }

        return false;
    }

    /**
     * 扫码重置
     */
    @Override
    public void showScanReset() {
        // Clears the search text and redraws the full couponDataList, then tells the scan screen
        // to reset.
        searchBar.setText(null);
        adapter.setItems(couponDataList);
        SoftInputUtils.hideSoftInput(activity);
        BroadcastReceiverHelper.sendLocalBroadcast(activity, new Intent("action_coupon_scan_result"));
    }

    @Override
    public void showMessage(CharSequence message) {
        super.showMessage(message);
        //发送通知给扫码界面,重新扫码
        Intent resetIntent = new Intent("action_coupon_scan_result")
                .putExtra("intent_get_scan_info_failed", true);
        BroadcastReceiverHelper.sendLocalBroadcast(activity, resetIntent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan-code receiver is registered in onCreate and unregistered in onDestroy, so it
        // outlives the view and follows the fragment's whole lifetime.
        receiverHelper = BroadcastReceiverHelper.withContext(this.activity);
        receiverHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("action_coupon_scan_code".equals(intent.getAction())) {
                    onScanCodeResult(intent.getStringExtra("intent_scan_code"));
                }
            }
        });

        receiverHelper.register(new String[]{"action_coupon_scan_code"});
    }

    @Override
    public void onDestroy() {
        receiverHelper.unregister();
        super.onDestroy();
    }

    //点击取消和<
    @Override
    public void onNaviLeftClick(View v) {
        // Going back swaps the right panel to the main container fragment.
        scanActivity.showRightFragment(CashierMainRightContainerFragment.CLASS_NAME, true);
    }

    @Override
    public void onViewClick(View view) {
        if (R.id.tv_back == view.getId()) {
            onNaviLeftClick(null);
        }
    }

    /**
     * 更新优惠券信息
     */
    public void updateDiscountInfo(OrderDiscountInfo orderDiscountInfo) {
        // The tips container is hidden when nothing is selected. With more than one selection, the
        // multi format gets the count and amount (for example "2" coupons with their total);
        // otherwise the single format gets only the amount.
        if (ObjectUtils.isEmpty(selectedCoupons)) {
            ((ViewGroup) bottomTips.getParent()).setVisibility(View.GONE);
            return;
        }
        ((ViewGroup) bottomTips.getParent()).setVisibility(View.VISIBLE);
        boolean mutilCoupon = selectedCoupons.size() > 1;
        if (mutilCoupon) {
            String tmpTips = getString(R.string.cashier_coupon_code_multi_bottom_tips);
            bottomTips.setText(String.format(tmpTips, "" + selectedCoupons.size(), orderDiscountInfo.getCouponAndCodeAmount()));
        } else {
            String tmpTips = getString(R.string.cashier_coupon_code_single_bottom_tips);
            bottomTips.setText(String.format(tmpTips, orderDiscountInfo.getCouponAndCodeAmount()));
        }
    }


    /**
     * 不为空时只支持按优惠码查询
     */
    public abstract Long getWid();

    public abstract void initDiscountInfo();

    public abstract void removeAllActivities();

    public abstract void refreshOrder();

    public abstract void onCouponSelected(int position, CouponCodeVO couponCodeVO);

    public abstract int getCouponType();

    public final void updateDiscountCombination(DiscountCombinationInfo discountCombinationInfo) {
        //判断是否失效了
        if (handleValidFailure(discountCombinationInfo.discountActivityValidResult)) {
            recyclerView.refreshComplete();
            return;
        }
        // The presenter applies the combination before the list redraws. selectedCoupons is then
        // replaced with the presenter's selection, which keeps the bottom tips and the exclusivity
        // check in step with the server result.
        presenter.updateDiscountInfo(discountCombinationInfo);
        adapter.setItems(couponDataList);
        recyclerView.refreshComplete();
        selectedCoupons.clear();
        selectedCoupons.addAll(presenter.getSelectedCoupons());
    }

    public final void searchCoupon(String keyword) {
        int type;
        // The coupon tab queries with type 6, and any other checked tab (the code tab) with type
        // 9.
        if (couponRadioButton.isChecked()) {
            type = 6;
        } else {
            type = 9;
        }
        presenter.queryCoupon(type, keyword);
    }
}
