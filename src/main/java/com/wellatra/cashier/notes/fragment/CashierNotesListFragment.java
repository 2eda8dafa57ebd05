/*
 * Shows a paged, pull-to-refresh list of cashier notes that can be narrowed by date, order status
 * and cashier, and opens the chosen note's detail in the host activity's right pane. Tapping a
 * filter row asks the host callback to open that filter's page. The chosen value comes back
 * through one of the selection callbacks, which stores it in a field and asks the list to refresh.
 * queryNotes turns the filter fields into a request map for presenter.loadList, and onNotesLoaded
 * merges each returned page into notesList and advances pageIndex. initListeners relies on the
 * views and the notesList that initViews sets up.
 */
package com.wellatra.cashier.notes.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierConnectBaseFragment;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.notes.activity.CashierNotesActivity;
import com.wellatra.cashier.notes.adapter.CashierNotesListAdapter;
import com.wellatra.cashier.notes.callback.CashierNotesCallbacks;
import com.wellatra.cashier.notes.contract.CashierNotesListContract;
import com.wellatra.cashier.notes.presenter.CashierNotesListPresenter;
import com.wellatra.cashier.notes.vo.CashierNotesVO;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.notes.vo.order.OrderType;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.utils.PopuWindowUtils;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *小票内提列表
 */
@PresenterInject(CashierNotesListPresenter.class)
public class CashierNotesListFragment extends CashierConnectBaseFragment<CashierNotesListContract.Presenter, CashierNotesCallbacks.CashierNotesFiltersCallback,CashierNotesActivity>
        implements CashierNotesListContract.View,CashierNotesCallbacks.CashierNotesFiltersCallback {

    /**
     * The filter rows are clickable. Each TextView shows the chosen filter label, with an up or
     * down arrow set by setArrowState.
     */
    public RelativeLayout dateFilterLayout, statusFilterLayout, cashierFilterLayout;
    public TextView dateText, statusText, cashierText;
    public PullRecyclerView recyclerView;
    public CashierNotesListAdapter adapter;
    /**
     * This list is given to the adapter in initListeners. This class only clears it and appends to
     * it in place.
     */
    public List<CashierNotesVO> notesList;
    /**
     * The next page to request on load-more. After the first page arrives it is 2, after the
     * second 3, and so on.
     */
    public int pageIndex = 1;
    // 日期筛选
    public Integer dateType;
    // 状态筛选
    public Integer orderStatus;
    // 收银员筛选条件
    public CashierVO selectedCashier;

    @Override
    public void initViews() {
        naviBarHelper.setTitle(R.string.cashier_cashier_notes);
        naviBarHelper.setRightDrawable(R.drawable.cashier_ic_notes_title_right);
        // The 20dp right inset is converted to pixels for the current display density.
        naviBarHelper.naviBar.getRlRight().setPadding(0, 0, DisplayUtils.dp2px(activity,20), 0);

        // If the fragment instance already holds a list, it is emptied instead of replaced, so the
        // same object stays referenced.
        if (notesList == null) {
            notesList = new ArrayList<>();
        } else {
            notesList.clear();
        }

        dateFilterLayout = (RelativeLayout) findViewById(R.id.rlNotesDateFilter);
        dateText = (TextView) findViewById(R.id.tvNotesDate);
        statusFilterLayout = (RelativeLayout) findViewById(R.id.rlNotesStatusFilter);
        statusText = (TextView) findViewById(R.id.tvNotesStatus);
        cashierFilterLayout = (RelativeLayout) findViewById(R.id.rlNotesCashierPersonFilter);
        cashierText = (TextView) findViewById(R.id.tvNotesCashierPerson);
        recyclerView = (PullRecyclerView) findViewById(R.id.pullRecyclerView);

    }

    @Override
    public void initListeners() {
        dateFilterLayout.setOnClickListener(this);
        statusFilterLayout.setOnClickListener(this);
        cashierFilterLayout.setOnClickListener(this);

        // 初始化适配器
        adapter = new CashierNotesListAdapter(activity2, notesList);
        // Tapping the row that is already selected returns early, so its detail is not reloaded.
        // Any other row moves the selection and shows its detail.
        adapter.setItemClickListener(new BaseListAdapter.OnItemClickListener<CashierNotesVO>() {
            @Override
            public void onItemClick(View view, CashierNotesVO itemData, int position) {
                if (adapter.getSelectedPosition() == position){
                    return;
                }
                adapter.setSelectedPosition(position);
                showDetail(itemData);
            }
        });
        // 下拉刷新加载更多
        PullListViewHelper pullListViewHelper = PullListViewHelper.create(activity2).setupListWithDivider(recyclerView, false);
        pullListViewHelper.setPullRefreshEnabled(true);
        // Load-more starts enabled. onNotesLoaded then switches it on or off after each page.
        pullListViewHelper.setHasMore(true);
        pullListViewHelper.setHideNoMoreHint(true);
        pullListViewHelper.setAdapter(adapter);
        // Load-more asks for pageIndex, which onNotesLoaded has already moved past the last loaded
        // page. A pull-down refresh always starts again at page 1.
        pullListViewHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                queryNotes(pageIndex);
            }

            @Override
            public void onRefresh() {
                queryNotes(1);
            }
        });
        // Starts the first load as soon as the list is wired up.
        pullListViewHelper.refresh();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_cashier_notes_list;
    }

    @Override
    public void onViewClick(View view) {

        // Each filter row turns its arrow up and passes the host callback a page number: 1 for
        // date, 2 for status, 3 for cashier.
        if (view.getId() == R.id.rlNotesDateFilter) {
            setArrowState(dateText,true);
            getHostActivity().getCallback().onNotesPageChanged(1);
        } else if (view.getId() == R.id.rlNotesStatusFilter) {
            setArrowState(statusText,true);
            getHostActivity().getCallback().onNotesPageChanged(2);
        } else if (view.getId() == R.id.rlNotesCashierPersonFilter) {
            setArrowState(cashierText,true);
            getHostActivity().getCallback().onNotesPageChanged(3);
        }
    }

    @Override
    public void onNaviRightClick(View view) {
        PopuWindowUtils.showTextTip(activity, naviBarHelper.naviBar, getString(R.string.cashier_cashier_notes_right_tips));
    }

    @Override
    public void onFilterReset() {
        // Only the arrows are reset to down. The stored filter values and their labels are kept.
        setArrowState(dateText,false);
        setArrowState(statusText,false);
        setArrowState(cashierText,false);
    }

    @Override
    public void onFilterStatusSelected(int status, String statusName) {
        // Each of the three selection callbacks stores its value, shows its label and refreshes
        // the list. The list then reloads from page 1 with the new condition, while the other
        // filters keep their values.
        this.orderStatus = status;
        statusText.setText(statusName);
        recyclerView.refresh();
    }

    @Override
    public void onCashierFilterSelected(CashierVO selectedCashier, String filterName) {
        this.selectedCashier = selectedCashier;
        cashierText.setText(filterName);
        recyclerView.refresh();
    }

    @Override
    public void onDateFilterSelected(int type, String dateDisplay) {
        this.dateType = type;
        dateText.setText(dateDisplay);
        recyclerView.refresh();
    }


    /**
     * 查询小票列表
     */
    public final void queryNotes(int pageIndex) {

        // Every request asks for 30 rows. The filter conditions are nested under "queryParameter".
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 30);
        Map<String, Object> condition = new HashMap<>();
        /*
            设置查询的时间条件
         */
        if(dateType != null) {
            condition.put("dateType", dateType);
        } else {
            // When no date filter has been chosen, dateType 0 is sent.
            condition.put("dateType", 0);
        }
        /*
            设置订单查询状态条件
         */
        if(orderStatus != null && orderStatus != -1) {
            List list = new ArrayList();
            list.add(orderStatus);
            condition.put("orderStatuses", list);
        }
        /*
            设置收银员
         */
        if (CashierPermissionManager.getInstance().hasRecordPermission()){
              if (selectedCashier!=null){
                  condition.put("searchType", 15);
                  condition.put("keyword", selectedCashier.loginWid);
              }else {
                  cashierText.setText(getString(R.string.cashier_shift_records_all_cashier));
              }
        }else {
              condition.put("searchType", 15);
              condition.put("keyword", UserManager.getInstance().getUser().wid);
              cashierText.setText(UserManager.getInstance().getUser().storeNickName);
        }

        // The order types and channel types are fixed and do not depend on any filter.
        List list = new ArrayList();
        list.add(OrderType.B2C.getValue());
        list.add(OrderType.CONSUME.getValue());
        list.add(OrderType.RECHARGE.getValue());
        list.add(OrderType.VIRTUAL.getValue());
        condition.put("orderTypes", list);

        List channel = new ArrayList();
        channel.add(-1);
        channel.add(-2);
        channel.add(16);
        condition.put("channelTypes", channel);

        params.put("queryParameter", condition);
        // Results arrive in onNotesLoaded, and messages arrive in showMessage.
        presenter.loadList(params);
    }

    @Override
    public void onNotesLoaded(ListPage<CashierNotesVO> results) {

        // A page-1 response means a refresh, so the old rows are dropped before the new ones are
        // added.
        if (results.getPageNum() == 1) {
            // 下拉刷新
            pageIndex = 1;
            notesList.clear();
        }

        if (results.getPageList() != null && results.getPageList().size() > 0) {
            notesList.addAll(results.getPageList());
        }

        recyclerView.refreshComplete();
        // More pages exist while the server total exceeds the rows held. For example, a total of
        // 75 still has more after 60 rows (two pages) and stops at 75.
        if (results.getTotalCount() > notesList.size()) {
            recyclerView.loadMoreComplete(false);
        } else {
            recyclerView.loadMoreComplete(true);
        }

        adapter.notifyDataSetChanged();
        // This runs after every response. A page-1 reply resets pageIndex to 1 first, so the next
        // load-more asks for page 2.
        pageIndex++;

        // Runs only after a page-1 response, so load-more pages keep the user's selected row and
        // its detail.
        if (results.getPageNum() == 1 && notesList.size()>0){
            // 默认打开列表第一条详情
            showDetail(notesList.get(0));
            adapter.setSelectedPosition(0);
        }
    }

    @Override
    public void showMessage(CharSequence msg) {
        // Whenever a message is shown, both the refresh and load-more indicators are stopped, so
        // the list does not stay in a loading state.
        super.showMessage(msg);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * 显示详情页面
     */
    public final void showDetail(CashierNotesVO itemData){
        // With an empty right pane, the detail fragment is loaded with the order number in its
        // arguments. If the detail fragment is already showing, it is reused and told to load the
        // new order. If another fragment occupies the pane, nothing changes.
        if (activity2.getRightFragment() == null){
            Bundle bundle = new Bundle();
            bundle.putLong("intent.key.orderNo", itemData.orderNo);
            loadRightFragment(CashierNotesActivity.detailFragmentTag,bundle);
        }else {
            // Comparing canonical names matches only that exact class, not its subclasses.
            if (activity2.getRightFragment().getClass().getCanonicalName().equals(CashierNotesDetailFragment.class.getCanonicalName())){
                CashierNotesDetailFragment detailFragment = getHostActivity().findFragmentByTag2(CashierNotesActivity.detailFragmentTag, CashierNotesDetailFragment.class);
                detailFragment.refreshOrder(itemData.orderNo);
            }
        }
    }

    /**
     * true shows the up arrow while a filter is open; false shows the down arrow.
     */
    public final void setArrowState(TextView v, boolean state){
        if (state){
            v.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.cashier_ic_arrow_up_solid_gray),null);
        }else {
            v.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.cashier_ic_arrow_down_solid_gray),null);
        }
    }
}
