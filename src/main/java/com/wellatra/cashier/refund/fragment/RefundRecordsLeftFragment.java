/*
 * Shows a paged, filterable list of refund records and reports which one is selected to the host
 * activity. The pull helper's refresh and load-more both go through requestRecords, which puts the
 * helper's page number and size into the shared queryParams and asks the presenter for records.
 * The presenter's answer comes back in showRefundRecords, which fills the adapter and, on the
 * first page, selects the first row. The three filter bars open one shared ListFilterPopup. Each
 * choice is written into queryParams and starts a new refresh. Row clicks move the selection flag
 * and notify the listener.
 */
package com.wellatra.cashier.refund.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.refund.contract.RefundRecordsLeftContract;
import com.wellatra.cashier.refund.dialog.ListFilterPopup;
import com.wellatra.cashier.refund.itemview.RefundRecordsViewItem;
import com.wellatra.cashier.refund.presenter.RefundRecordsLeftPresenter;
import com.wellatra.cashier.refund.vo.RefundRecordInfoVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundQueryRecordsVO;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description :退款单列表 左边区域.
 */

@PresenterInject(RefundRecordsLeftPresenter.class)
public class RefundRecordsLeftFragment extends MvpBaseFragment<RefundRecordsLeftPresenter>
        implements RefundRecordsLeftContract.View ,ListFilterPopup.OnClickItemListener{

    public static final String TAG = RefundRecordsLeftFragment.class.getCanonicalName();

    /**
     * Stays true until the first showRefundRecords call, and onItemSelected ignores popup choices
     * while it is true, so a filter change cannot start a second query before the first page has
     * arrived.
     */
    public boolean initialLoading = true;

    /**
     * Set in onAttach only when the host activity implements the interface; while it is null,
     * notifySelectedRecord does nothing.
     */
    public OnRefundRecordsLeftSelectedListener selectedListener;

    public String[] dateTypeNames;
    public String[] rightsTypeNames;
    public String[] statusNames;
    /** 单据状态筛选的状态index */
    public int statusFilterIndex;

    public ListFilterPopup filterPopup;

    public RelativeLayout periodLayout;
    public TextView periodText;
    public ImageView periodArrow;
    public RelativeLayout typeLayout;
    public TextView typeText;
    public ImageView typeArrow;
    public RelativeLayout statusLayout;
    public TextView statusText;
    public ImageView statusArrow;

    public PullRecyclerView recyclerView;
    public PullListViewHelper pullHelper;

    public OneTypeAdapter<RefundRecordInfoVO> adapter;

    /**
     * One request object reused for every query: onItemSelected writes the filter fields and
     * requestRecords writes the page fields, so filter choices carry over to later refreshes and
     * load-more calls.
     */
    public ReqRefundQueryRecordsVO queryParams = new ReqRefundQueryRecordsVO();

    /**
     * Adapter index of the row whose isSelected flag is set; starts at 0 and is reset to 0
     * whenever a first page arrives.
     */
    public int selectedPosition;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_refund_records_left;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only the host activity is checked, so a listener is never picked up from a parent
        // fragment.
        if (activity instanceof OnRefundRecordsLeftSelectedListener) {
            selectedListener = (OnRefundRecordsLeftSelectedListener) activity;
        }
    }

    public final void initView(View view) {
        naviBarHelper.setTitle(getString(R.string.cashier_refund_records_left_title));

        recyclerView = view.findViewById(R.id.rv_pull);
        adapter = new OneTypeAdapter<>();
        FreeTypeListenerViewItem<RefundRecordInfoVO> viewItem = new RefundRecordsViewItem();
        viewItem.setOnItemClickListener(new OnItemClickListener<RefundRecordInfoVO>() {
            @Override
            public void onItemClick(View view, int position, RefundRecordInfoVO item) {
                if (selectedPosition == position) {
                    // 不处理重复点击
                    return;
                }
                // The listener is told before the flags change, so it receives the newly clicked
                // item.
                notifySelectedRecord(item);

                // Clearing the old row's flag before setting the new one leaves only the clicked
                // row highlighted; this relies on selectedPosition still being a valid index into
                // the adapter data.
                adapter.getData().get(selectedPosition).isSelected = false;
                item.isSelected = true;
                selectedPosition = position;

                adapter.notifyDataSetChanged();
            }
        });
        adapter.setViewItem(viewItem);

        pullHelper = PullListViewHelper.create(activity)
                .setupListWithDivider(recyclerView, false);
        pullHelper.setAdapter(adapter);
        pullHelper.setLoadMoreRootViewHeight(DisplayUtils.dp2px(activity, 30));
        // Refresh and load-more run the same request; they differ only in pullHelper.pageIndex,
        // which requestRecords copies into queryParams.
        pullHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestRecords();
            }

            @Override
            public void onLoadMore() {
                requestRecords();
            }
        });

        initFilterViews();

        // Starts the first query once the filter labels are in place; its result clears
        // initialLoading.
        pullHelper.refresh();
    }

    public final void initFilterViews() {
        dateTypeNames = activity.getResources().getStringArray(R.array.cashier_shift_filter_date_types);
        rightsTypeNames = activity.getResources().getStringArray(R.array.cashier_refund_filter_types);
        statusNames = activity.getResources().getStringArray(R.array.cashier_refund_filter_status);

        // 时段
        periodLayout = (RelativeLayout) findViewById(R.id.rl_filter_period);
        periodText = (TextView) findViewById(R.id.tv_filter_period_txt);
        periodArrow = (ImageView) findViewById(R.id.iv_filter_period);
        periodLayout.setOnClickListener(this);

        // The period label is looked up by the current dateType, so that value must be a valid
        // index into dateTypeNames; the type and status labels below start at index 0, which is
        // the "all" choice.
        periodText.setText(dateTypeNames[queryParams.getDateType()]);

        // 退款单类型
        typeLayout = (RelativeLayout) findViewById(R.id.rl_filter_type);
        typeText = (TextView) findViewById(R.id.tv_filter_type_txt);
        typeArrow = (ImageView) findViewById(R.id.iv_filter_type);
        typeLayout.setOnClickListener(this);

        typeText.setText(rightsTypeNames[0]);

        // 退款单状态
        statusLayout = (RelativeLayout) findViewById(R.id.rl_filter_status);
        statusText = (TextView) findViewById(R.id.tv_filter_status_txt);
        statusArrow = (ImageView) findViewById(R.id.iv_filter_status);
        statusLayout.setOnClickListener(this);

        statusText.setText(statusNames[0]);
    }

    public final void notifySelectedRecord(RefundRecordInfoVO rightsInfo) {
        if (selectedListener != null) {
            selectedListener.onRecordSelected(rightsInfo);
        }
    }

    public final void setFilterArrowUp(int resId) {
        if (R.id.rl_filter_period == resId) {
            periodArrow.setImageResource(R.drawable.cashier_ic_arrow_up_solid_gray);
        } else if (R.id.rl_filter_type == resId) {
            typeArrow.setImageResource(R.drawable.cashier_ic_arrow_up_solid_gray);
        } else if (R.id.rl_filter_status == resId) {
            statusArrow.setImageResource(R.drawable.cashier_ic_arrow_up_solid_gray);
        }
    }

    public final void resetFilterArrows() {
        periodArrow.setImageResource(R.drawable.cashier_ic_arrow_down_solid_gray);
        typeArrow.setImageResource(R.drawable.cashier_ic_arrow_down_solid_gray);
        statusArrow.setImageResource(R.drawable.cashier_ic_arrow_down_solid_gray);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // For any other clicked view, filterNames stays null and the method returns after the base
        // class has handled the click.
        String[] filterNames = null;
        int selectedIndex = 0;
        if (R.id.rl_filter_period == v.getId()) {
            filterNames = dateTypeNames;
            selectedIndex = queryParams.getDateType();
        } else if (R.id.rl_filter_type == v.getId()) {
            filterNames = rightsTypeNames;
            // A null rightsType means "all", which is position 0 in the popup; otherwise the
            // stored value is the list position itself, because onItemSelected stores the position
            // as the type.
            if (null != queryParams.getRightsType()) {
                selectedIndex = queryParams.getRightsType().intValue();
            }
        } else if (R.id.rl_filter_status == v.getId()) {
            filterNames = statusNames;
            // The status index is kept separately, because the status list sent to the server
            // cannot be turned back into a position (position 1 sends two values).
            selectedIndex = statusFilterIndex;
        }

        if (null == filterNames) {
            return;
        }

        // The popup is created once and reused; the clicked view's id is passed as the tag and
        // comes back as the tag in onItemSelected.
        if (filterPopup == null) {
            filterPopup = ListFilterPopup.create(activity);
            filterPopup.setOnClickItemListener(this);
        }
        filterPopup.bindData(Arrays.asList(filterNames), v.getId(), selectedIndex);
        // All three filters open the popup anchored to the same bar, the parent of periodLayout.
        filterPopup.showAt((View) periodLayout.getParent());

        setFilterArrowUp(v.getId());
    }

    @Override
    public void onItemSelected(long tag, int position, String itemText) {
        if(initialLoading){
            return;
        }
        if(R.id.rl_filter_period == tag){
            // 时间段
            queryParams.setDateType(position);
            periodText.setText(itemText);
            pullHelper.refresh();
        } else if(R.id.rl_filter_type == tag){
            // 退款单类型
            if(0 != position){
                queryParams.setRightsType(new Long(position));
            } else{
                // 类型选择全部的时候，不用传参到后台
                queryParams.setRightsType(null);
            }
            typeText.setText(itemText);
            pullHelper.refresh();
        } else if(R.id.rl_filter_status == tag){
            // 退款单状态
            List<Long> rightsStatusList = new ArrayList<>();
            // Example: position 1 sends [5, 10], position 2 sends [6] and position 3 sends [9];
            // position 0, or any other position, sends an empty list.
            if(1 == position){
                rightsStatusList.add(new Long(5));
                rightsStatusList.add(new Long(10));
            } else if(2 == position){
                rightsStatusList.add(new Long(6));
            } else if(3 == position){
                rightsStatusList.add(new Long(9));
            }
            queryParams.setRightsStatusList(rightsStatusList);
            statusFilterIndex = position;
            statusText.setText(itemText);
            pullHelper.refresh();
        }
    }

    @Override
    public void onDismiss() {
        // filter列表消失后重置所有filter的三角
        resetFilterArrows();
    }

    @Override
    public void showRefundRecords(BaseListVO<RefundRecordInfoVO> data) {
        // Cleared on any response, including null, so filter choices take effect from then on.
        initialLoading = false;
        List<RefundRecordInfoVO> list = null;
        if (data != null) {
            list = data.pageList;
            // Only a first page changes the selection; later pages are appended without moving it.
            if (pullHelper.pageIndex == 1) {
                if (ObjectUtils.isEmpty(list)) {
                    // An empty first page passes null so the listener can clear what it shows.
                    notifySelectedRecord(null);
                } else {
                    selectedPosition = 0;
                    list.get(selectedPosition).isSelected = true;
                    notifySelectedRecord(list.get(selectedPosition));
                }
            }
        }

        // A null response loads a total of 0 and a null list for the current page index.
        adapter.loadPage(data == null ? 0 : data.totalCount, (int) pullHelper.pageIndex, list);
    }

    /**
     * 请求退款单信息
     */
    public void requestRecords() {
        // Reads the page index that the pull helper has already set for a refresh or a load-more.
        queryParams.pageNum = pullHelper.pageIndex;
        queryParams.pageSize = pullHelper.pageSize;
        presenter.queryRecords(queryParams);
    }

    /**
     * Implemented by the host activity to receive the selected record, or null when the first page
     * is empty.
     */
    public interface OnRefundRecordsLeftSelectedListener {
        void onRecordSelected(RefundRecordInfoVO refundOrderInfo);
    }
}
