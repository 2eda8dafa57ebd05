/*
 * Receipt screen that shows the receipt list fragment on the left and drives a drop-down filter
 * popup for it. onNotesPageChanged picks one of three filter types, fills the shared filterAdapter
 * with date types, order statuses or cashier names, restores the remembered selection and shows
 * the popup. Picking an item stores its index and forwards the choice to the list fragment's
 * filter callback, and dismissing the popup calls onFilterReset. Cashier names are paged in
 * through loadPage and onCashierListLoaded, while users without record permission see only their
 * own name.
 */
package com.wellatra.cashier.notes.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierConnectFragmentBaseActivity;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.notes.adapter.CashierNotesFilterAdapter;
import com.wellatra.cashier.notes.callback.CashierNotesCallbacks;
import com.wellatra.cashier.notes.contract.CashierNotesFilterContract;
import com.wellatra.cashier.notes.fragment.CashierNotesDetailFragment;
import com.wellatra.cashier.notes.fragment.CashierNotesListFragment;
import com.wellatra.cashier.notes.presenter.CashierNotesFilterPresenter;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.SystemBarTintManager;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：wpos小票
 */
@PresenterInject(CashierNotesFilterPresenter.class)
public class CashierNotesActivity extends CashierConnectFragmentBaseActivity<CashierNotesFilterContract.Presenter, CashierNotesCallbacks>
        implements CashierNotesCallbacks, PullRecyclerView.LoadingListener, CashierNotesFilterContract.View {

    /**
     * Every filter handler finds the list fragment by listFragmentTag, so that fragment must
     * already have been shown under this tag before any popup appears; initViews does this.
     */
    public static final String listFragmentTag = CashierNotesListFragment.class.getCanonicalName();
    public static final String detailFragmentTag = CashierNotesDetailFragment.class.getCanonicalName();

    /**
     * popupContentView is built once by createPopupContentView and is reused inside each new
     * PopupWindow.
     */
    public View popupContentView;
    public PopupWindow filterPopup;
    public View anchorView;
    public PullRecyclerView filterRecyclerView;
    public CashierNotesFilterAdapter filterAdapter;

    public List<String> dateTypes;
    public List<String> orderStatuses;
    /**
     * Kept in step with cashierNames by index, so an adapter position maps straight to a cashier;
     * with record permission, index 0 holds null for the all-cashiers choice.
     */
    public List<CashierVO> cashierList;
    public List<String> cashierNames;

    /**
     * 当前筛选类型：1 日期，2 订单状态，3 收银员
     */
    public int filterType;
    /**
     * This is the page that onLoadMore requests; it is set back to 1 whenever a first page of
     * cashiers arrives.
     */
    public int pageNum = 1;
    /**
     * 日期类型
     */
    public int dateTypeIndex;
    /**
     * 订单状态
     */
    public int orderStatusIndex = 0;
    /**
     * 收银员
     */
    public int cashierIndex = 0;

    @Override
    public int getLayoutResId2() {
        return R.layout.cashier_activity_cashier_notes;
    }

    /**
     * Besides showing the message, this ends the pull-refresh and load-more states of the filter
     * list, which exists only after the popup content has been built.
     */
    @Override
    public void showMessage(CharSequence msg) {
        super.showMessage(msg);
        if (filterRecyclerView != null) {
            filterRecyclerView.refreshComplete();
            filterRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void initViews() {
        anchorView = findViewById(R.id.popupFlag);

        if (cashierList == null) {
            cashierList = new ArrayList<>();
        } else {
            cashierList.clear();
        }

        if (cashierNames == null) {
            cashierNames = new ArrayList<>();
        } else {
            cashierNames.clear();
        }

        dateTypes = Arrays.asList(getResources().getStringArray(R.array.cashier_shift_filter_date_types));
        orderStatuses = Arrays.asList(getResources().getStringArray(R.array.cashier_cashier_notes_order_statuses));
        filterAdapter = new CashierNotesFilterAdapter(this, new ArrayList<String>());
        showLeftFragment(listFragmentTag, null);

        filterAdapter.setItemClickListener(new BaseListAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String o, int position) {
                // Dismissing here also fires the dismiss listener set in showFilterPopup, which
                // calls onFilterReset on its own.
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }

                CashierNotesListFragment listFragment = findFragmentByTag2(listFragmentTag, CashierNotesListFragment.class);
                CashierNotesCallbacks.CashierNotesFiltersCallback callback = listFragment.getCallback();

                if (filterType == 1) {
                    dateTypeIndex = position;
                    callback.onDateFilterSelected(position, o);
                } else if (filterType == 2) {
                    orderStatusIndex = position;
                    // Position 0 of the status list is sent as -1 and the rest shift down by one,
                    // so position 3 becomes status 2.
                    callback.onFilterStatusSelected(position == 0 ? -1 : (position - 1), o);
                } else if (filterType == 3) {
                    cashierIndex = position;
                    // With record permission, position 0 yields null here: the all-cashiers
                    // placeholder, which has no accountName.
                    callback.onCashierFilterSelected(cashierList.get(position), o);
                }

                callback.onFilterReset();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        loadPage(pageNum);
    }

    /**
     * 切换筛选类型并显示筛选框
     *
     * @param tabType: 1, 日期筛选
     *                 2, 订单状态筛选
     *                 3, 收银员筛选
     */
    @Override
    public void onNotesPageChanged(int tabType) {
        // A tabType other than 1, 2 or 3 leaves the adapter's data and selection unchanged but
        // still opens the popup.
        filterType = tabType;

        if (filterType == 1) {
            filterAdapter.replaceData(dateTypes);
            filterAdapter.setSelectedPosition(dateTypeIndex);
        } else if (filterType == 2) {
            filterAdapter.replaceData(orderStatuses);
            filterAdapter.setSelectedPosition(orderStatusIndex);
        } else if (filterType == 3) {
            // 有查账员权限，获取该门店下的收银员列表
            if (CashierPermissionManager.getInstance().hasRecordPermission()) {
                // Restores the last cashier choice; if no names are loaded yet, page 1 is
                // requested, and onCashierListLoaded notifies the adapter once names are added.
                filterAdapter.setSelectedPosition(cashierIndex);
                filterAdapter.replaceData(cashierNames);

                if (cashierNames == null || cashierNames.size() == 0) {
                    // 获取收银员列表
                    onRefresh();
                }
            // 没有查账员权限，只展示自己的姓名
            } else {
                // Without record permission the lists are rebuilt to hold one entry, the current
                // user's wid and store nickname, with no null placeholder, so position 0 selects
                // that user.
                cashierList.clear();
                cashierNames.clear();

                CashierVO myself = new CashierVO();
                myself.loginWid = UserManager.getInstance().getUser().wid;
                myself.accountName = UserManager.getInstance().getUser().storeNickName;
                cashierList.add(myself);
                cashierNames.add(myself.accountName);

                filterAdapter.setSelectedPosition(cashierIndex);
                filterAdapter.replaceData(cashierNames);
            }
        }

        showFilterPopup();
    }

    /**
     * 有查账员权限才需要获取收银员列表
     */
    @Override
    public void onPostInit() {
        // Only users with record permission fetch cashier names at startup; for everyone else,
        // onNotesPageChanged builds the single-user list itself.
        if (CashierPermissionManager.getInstance().hasRecordPermission()) {
            // 获取收银员列表
            onRefresh();
        }
    }

    /**
     * Sends the 1-based page index and a fixed page size of 30 to the presenter; the parameter
     * shadows the pageNum field, which is not changed here.
     */
    public final void loadPage(int pageNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageNum);
        params.put("pageSize", 30);

        presenter.loadFilteredList(params);
    }

    @Override
    public void onCashierListLoaded(ListPage<CashierVO> page) {
        // The local pageNum is the page the server reports; only a first page touches the field,
        // resetting it and clearing both lists.
        long totalCount = page.getTotalCount();
        int pageNum = page.getPageNum();

        if (pageNum == 1) {
            cashierList.clear();
            this.pageNum = 1;

            cashierNames.clear();
            // 门店下所有收银员选项(没有accountName字段，使用时需注意)
            cashierList.add(null);
            cashierNames.add(getString(R.string.cashier_shift_records_all_cashier));
        }

        if (page.getPageList() != null && page.getPageList().size() > 0) {
            this.cashierList.addAll(page.getPageList());

            // Index 0 is skipped because its cashierList entry is null. After a first page holding
            // cashiers A and B, cashierList is [null, A, B] and cashierNames is [all, A, B].
            for (int i = 1; i < cashierList.size(); i++) {
                cashierNames.add(cashierList.get(i).accountName);
            }
        }

        if (filterRecyclerView != null) {
            filterRecyclerView.refreshComplete();

            // cashierList.size() counts the null placeholder. With totalCount 31 and 30 cashiers
            // loaded, the size is 31, so true is passed; with totalCount 40, false is passed.
            if (totalCount > cashierList.size()) {
                filterRecyclerView.loadMoreComplete(false);
            } else {
                filterRecyclerView.loadMoreComplete(true);
            }

            // The adapter is attached only in createPopupContentView, so before the first popup
            // there is nothing to notify.
            if (filterRecyclerView.getAdapter() != null) {
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the popup content on the first call; later calls only notify the adapter, so data
     * replaced since the last call is shown. The first call reads the screen position and measured
     * size of llNotesFilters, which are 0 until that bar has been laid out.
     */
    public final View createPopupContentView() {
        if (popupContentView == null) {
            LinearLayout llNotesFilters = (LinearLayout)findViewById(R.id.llNotesFilters);

            popupContentView = View.inflate(this, R.layout.cashier_popupwindow_cashier_notes_filter, null);
            // 点击灰色遮罩关闭筛选框
            popupContentView.findViewById(R.id.llGrayLayer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterPopup != null && filterPopup.isShowing()) {
                        filterPopup.dismiss();

                        CashierNotesListFragment listFragment = findFragmentByTag2(listFragmentTag, CashierNotesListFragment.class);
                        CashierNotesCallbacks.CashierNotesFiltersCallback callback = listFragment.getCallback();
                        callback.onFilterReset();
                    }
                }
            });

            View popupWindowLabel = popupContentView.findViewById(R.id.popupWindowLabel);
            int[] location = new int[2];
            llNotesFilters.getLocationOnScreen(location);
            int llNotesFiltersWidth = llNotesFilters.getMeasuredWidth();

            SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
            int statusbarHeight = systemBarTintManager.getConfig().getStatusBarHeight();
            // The label covers the filter bar: its width is the bar's, and its height is the bar's
            // bottom edge in screen pixels minus the status bar. For example, top 100 plus height
            // 60 minus status bar 24 gives 136 px.
            int height = location[1] + llNotesFilters.getMeasuredHeight() - statusbarHeight;

            LinearLayout.LayoutParams popupWindowLabelParams = new LinearLayout.LayoutParams(llNotesFiltersWidth, height);
            popupWindowLabel.setLayoutParams(popupWindowLabelParams);

            filterRecyclerView = (PullRecyclerView)popupContentView.findViewById(R.id.cashierNotesFilterRecyclerView);
            PullListViewHelper helper = PullListViewHelper
                    .create(this)
                    .setupListWithDivider(filterRecyclerView, false);
            helper.setPullRefreshEnabled(false);
            helper.setHideNoMoreHint(true);
            helper.setLoadingMoreEnabled(false);
            helper.setHasMore(false);
            helper.setLoadingListener(this);

            filterRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // The list is 220 dp high and 10 dp narrower than the filter bar, with 5 dp margins on
            // both sides, so its outer width equals the bar's. A 400 px bar at 2x density gives a
            // 380 px list.
            int height2 = DisplayUtils.dp2px(this, 220);
            int width2 = llNotesFiltersWidth - DisplayUtils.dp2px(this, 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width2, height2);
            int margin2 = DisplayUtils.dp2px(this, 5);
            params.setMargins(margin2, 0, margin2, 0);
            filterRecyclerView.setLayoutParams(params);

            filterRecyclerView.setAdapter(filterAdapter);
        } else {
            if (filterAdapter != null) {
                filterAdapter.notifyDataSetChanged();
            }
        }

        return popupContentView;
    }

    /**
     * 显示筛选框
     */
    public void showFilterPopup() {
        // A new screen-sized PopupWindow wraps the reused content view on every call and drops
        // down from anchorView. The transparent ColorDrawable background is set before the popup
        // is shown.
        filterPopup = null;
        filterPopup = new PopupWindow(createPopupContentView(), DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this));
        filterPopup.setBackgroundDrawable(new ColorDrawable(0));
        filterPopup.showAsDropDown(anchorView, 0, 0);

        // Every dismissal, whether from an item tap, a gray-layer tap or otherwise, calls
        // onFilterReset on the list fragment's filter callback.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CashierNotesListFragment listFragment = findFragmentByTag2(listFragmentTag, CashierNotesListFragment.class);
                CashierNotesCallbacks.CashierNotesFiltersCallback callback = listFragment.getCallback();
                callback.onFilterReset();
            }
        });
    }
}
