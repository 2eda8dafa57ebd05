/*
 * Shows a paged list of shift handover records, filtered by a date period and a cashier, and
 * reports the selected record to the host activity. Both popups write their choice into the shared
 * query object and call pullListHelper.refresh(). Refresh and load-more both go through loadData,
 * which asks the presenter for the page held in pullListHelper.pageIndex, and onShiftRecordsLoaded
 * hands each result to the adapter. The first page selects its first record, and tapping a row
 * moves the selection; in both cases the record goes to the listener. Without shift permission
 * every load is limited to the signed-in user.
 */
package com.wellatra.cashier.shift.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.ListPage;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.refund.dialog.ListFilterPopup;
import com.wellatra.cashier.shift.contract.ShiftRecordsContract;
import com.wellatra.cashier.shift.dialog.SelectCashiersPopup;
import com.wellatra.cashier.shift.itemview.ShiftRecordsViewItem;
import com.wellatra.cashier.shift.presenter.ShiftRecordsPresenter;
import com.wellatra.cashier.shift.vo.ShiftRecordVO;
import com.wellatra.cashier.shift.vo.req.ReqShiftQueryRecordsVO;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.utils.PopuWindowUtils;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 交接班记录-列表页
 */
@PresenterInject(ShiftRecordsPresenter.class)
public class ShiftRecordsLeftFragment extends MvpBaseFragment<ShiftRecordsPresenter>
        implements ShiftRecordsContract.View, SelectCashiersPopup.OnClickCashierItemListener {
    public static final String TAG = ShiftRecordsLeftFragment.class.getCanonicalName();

    public RelativeLayout periodLayout;
    public TextView periodText;
    public ImageView periodArrow;
    public LinearLayout cashierLayout;
    public TextView cashierNameText;
    public ImageView cashierArrow;

    public PullListViewHelper pullListHelper;
    public PullRecyclerView pullRecyclerView;
    public OneTypeAdapter<ShiftRecordVO> adapter;
    public ListFilterPopup periodPopup;
    public SelectCashiersPopup cashierPopup;
    /*当前选中项的下标*/
    public int selectedIndex;
    /*员工弹框当前选中的下标*/
    public int cashierIndex;

    /**
     * Created once in the constructor and kept for the fragment's life, so the date type and
     * account chosen in the popups apply to every later refresh and page.
     */
    public ReqShiftQueryRecordsVO query;
    /**
     * The period popup stores its clicked position as the date type, so a date type is always an
     * index into this array, both for the label and for the popup's highlighted row.
     */
    public String[] dateTypes;

    /**
     * Assigned only in onAttach when the activity implements the interface; if it stays null,
     * notifySelected does nothing.
     */
    public OnShiftRecordsLeftSelectedListener listener;

    public ShiftRecordsLeftFragment() {
        query = new ReqShiftQueryRecordsVO();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_shift_records_left;
    }

    /**
     * Runs from onViewCreated and assigns the views, adapter, helper and cashier popup that the
     * click and load callbacks below depend on.
     */
    public final void initView(View rootView) {
        naviBarHelper.setTitle(getString(R.string.cashier_shift_records));
        naviBarHelper.setRightDrawable(R.drawable.cashier_ic_notes_title_right);
        naviBarHelper.naviBar.getRlRight().setPadding(0, 0, DisplayUtils.dp2px(activity, 20), 0);

        dateTypes = activity.getResources().getStringArray(R.array.cashier_shift_filter_date_types);

        //筛选数据区
        periodLayout = (RelativeLayout) findViewById(R.id.rl_filter_period);
        periodText = (TextView) findViewById(R.id.tv_filter_period_txt);
        periodArrow = (ImageView) findViewById(R.id.iv_filter_period);
        periodLayout.setOnClickListener(this);
        // The date type set in the constructor's query picks the first label, so it has to be a
        // valid index into dateTypes.
        periodText.setText(dateTypes[query.getDateType()]);
        cashierLayout = (LinearLayout) findViewById(R.id.ll_filter_cashiers);
        cashierNameText = (TextView) findViewById(R.id.tv_cashier_name);
        cashierArrow = (ImageView) findViewById(R.id.iv_cashier_name);
        cashierLayout.setOnClickListener(this);
        // Without shift permission the label shows the user's store nickname, and loadData
        // overwrites the account wid with this user's wid on every load, so a cashier picked in
        // the popup does not change the results.
        if (!CashierPermissionManager.getInstance().hasShiftPermission()) {
            cashierNameText.setText(UserManager.getInstance().getUser().storeNickName);
        }

        //列表数据区
        pullRecyclerView = (PullRecyclerView) rootView.findViewById(R.id.rv_pull);
        adapter = new OneTypeAdapter<ShiftRecordVO>();
        FreeTypeListenerViewItem<ShiftRecordVO> viewItem = new ShiftRecordsViewItem();
        viewItem.setOnItemClickListener(new OnItemClickListener<ShiftRecordVO>() {
            @Override
            public void onItemClick(View view, int position, ShiftRecordVO obj) {
                // Tapping the row that is already selected does nothing, so the detail pane is not
                // asked to load again.
                if (selectedIndex == position) {
                    return;
                }
                notifySelected(obj);
                // The old row is found through selectedIndex before that index is updated, e.g.
                // moving from row 0 to row 3 clears row 0's flag, sets row 3's flag and stores 3.
                ShiftRecordVO lastSelectedRecord = adapter.getData().get(selectedIndex);
                lastSelectedRecord.isSelected = false;
                obj.isSelected = true;
                selectedIndex = position;
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setViewItem(viewItem);
        pullListHelper = PullListViewHelper.create(activity).setupListWithDivider(pullRecyclerView, false);
        pullListHelper.setAdapter(adapter);
        pullListHelper.setLoadMoreRootViewHeight(DisplayUtils.dp2px(activity, 30));
        // Refresh and load-more share one loader. Which page is requested comes from
        // pullListHelper.pageIndex.
        pullListHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        // Starts the first load as soon as the list is set up.
        pullListHelper.refresh();

        cashierPopup = SelectCashiersPopup.newInstance(activity);
        cashierPopup.setItemClickListener(this);
    }

    @Override
    public void onItemClick(int pos, CashierVO cashier) {
        // The position is kept so the popup can mark this cashier the next time it opens, and the
        // cashier's loginWid becomes the account filter before the list reloads.
        cashierNameText.setText(cashier.accountName);
        cashierIndex = pos;
        query.setAccountWid(cashier.loginWid);
        pullListHelper.refresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement the interface, the listener stays null and selection
        // changes are not reported.
        if ((activity instanceof OnShiftRecordsLeftSelectedListener)) {
            this.listener = ((OnShiftRecordsLeftSelectedListener) activity);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_filter_cashiers) {
            //选择员工
            cashierPopup.selectCashier(cashierIndex);
            // The popup is anchored to the filter row's parent, and the arrow points up until
            // onDismiss turns it back down.
            cashierPopup.showPopup((View)cashierLayout.getParent());
            cashierArrow.setImageResource(R.drawable.cashier_ic_arrow_up_solid_gray);
        } else if (v.getId() == R.id.rl_filter_period) {
            //选择时段
            if (periodPopup == null) {
                //初始化筛选弹框
                periodPopup = ListFilterPopup.create(activity);
                // Created on first use only, so this listener is registered once and then reused
                // for every later opening.
                periodPopup.setOnClickItemListener(new ListFilterPopup.OnClickItemListener() {
                    @Override
                    public void onItemSelected(long id, int pos, String selectedItem) {
                        // The clicked position becomes the date type, e.g. picking the third entry
                        // sets date type 2, and the list then reloads.
                        query.setDateType(pos);
                        periodText.setText(selectedItem);
                        pullListHelper.refresh();
                    }

                    @Override
                    public void onDismiss() {
                        periodArrow.setImageResource(R.drawable.cashier_ic_arrow_down_solid_gray);
                    }
                });
            }
            //显示弹框
            periodPopup.bindData(Arrays.asList(dateTypes), v.getId(), query.getDateType());
            // The data is bound again before each showing, passing the current date type so the
            // highlighted row matches the active filter.
            periodPopup.showAt((View) periodLayout.getParent());
            periodArrow.setImageResource(R.drawable.cashier_ic_arrow_up_solid_gray);
        }
    }

    @Override
    public void onDismiss() {
        // Turns the cashier arrow back down, undoing the change made when the cashier popup
        // opened.
        cashierArrow.setImageResource(R.drawable.cashier_ic_arrow_down_solid_gray);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onNaviRightClick(View v) {
        // Shows a fixed tip beside the right navigation button saying that a shift longer than
        // seven days is handed over automatically.
        PopuWindowUtils.showTextTip(activity, naviBarHelper.naviBar.getRlRight(), "上班时长超过7天，将自动交班");
    }

    @Override
    public void onShiftRecordsLoaded(ListPage<ShiftRecordVO> data) {
        // If data or its total count is null, the adapter still receives a page call, with a count
        // of zero and an empty list.
        long totalCount = 0L;
        List<ShiftRecordVO> list = new ArrayList<ShiftRecordVO>();
        if (data != null) {
            if (data.getTotalCount() != null) {
                totalCount = data.getTotalCount();
            }
            //列表数据封装
            list = data.getPageList();
            //首次加载默认显示第一条记录对应的详情
            if (pullListHelper.pageIndex == 1L) {
                if (!ObjectUtils.isEmpty(list)) {
                    selectedIndex = 0;
                    list.get(0).isSelected = true;
                    notifySelected(list.get(selectedIndex));
                } else {
                    notifySelected(null);
                }
            }
        }
        // The long page index is narrowed to int for the adapter, which uses it with the total
        // count to place this page.
        adapter.loadPage(totalCount, (int) pullListHelper.pageIndex, list);
    }

    /**
     * 查询记录列表
     */
    public void loadData() {
        // Runs before every request, so without shift permission the account filter is always the
        // signed-in user's wid.
        if (!CashierPermissionManager.getInstance().hasShiftPermission()) {
            query.setAccountWid(UserManager.getInstance().getUser().wid);
        }
        presenter.loadRecords((int) pullListHelper.pageIndex, query);
    }

    /**
     * 告知右侧页记录有选中
     */
    public final void notifySelected(ShiftRecordVO selectedRecord) {
        if (listener != null) {
            listener.onRecordSelected(selectedRecord);
        }
    }

    /**
     * Receives the selected record, or null when the first page comes back empty.
     */
    public interface OnShiftRecordsLeftSelectedListener {
        void onRecordSelected(ShiftRecordVO record);
    }
}
