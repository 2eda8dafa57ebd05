/*
 * Shows a paged, pull-to-refresh list of write-off records, with a period filter, a cashier filter
 * and a tab that switches between order and coupon records, and reports the chosen record to the
 * hosting activity. Filter and tab changes write into the shared queryParams and then reload the
 * list. Refresh and load-more both go through requestRecords, which copies the helper's page index
 * into the request and asks the presenter. Each page comes back through showRecords. Selection is
 * kept both in selectedPosition and in each item's isSelected flag, and the two must stay in step.
 */
package com.wellatra.cashier.verify.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.ListPage;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.refund.dialog.ListFilterPopup;
import com.wellatra.cashier.shift.dialog.SelectCashiersPopup;
import com.wellatra.cashier.verify.contract.VerifyRecordsLeftContract;
import com.wellatra.cashier.verify.itemview.VerifyRecordsViewItem;
import com.wellatra.cashier.verify.presenter.VerifyRecordsLeftPresenter;
import com.wellatra.cashier.verify.vo.BaseVerifyRecordsVO;
import com.wellatra.cashier.verify.vo.req.ReqVerifyQueryRecordsVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 * 核销记录左侧记录列表
 */
@PresenterInject(VerifyRecordsLeftPresenter.class)
public class VerifyRecordsLeftFragment extends CashierBaseFragment<VerifyRecordsLeftPresenter> implements SelectCashiersPopup.OnClickCashierItemListener, VerifyRecordsLeftContract.View {
    public static final String CLASS_NAME = VerifyRecordsLeftFragment.class.getCanonicalName();

    //头部
    public LinearLayout backLayout;
    public RadioGroup verifyTabs;

    //筛选数据
    public String[] dateTypes;
    public RelativeLayout periodLayout;
    public ImageView periodArrow;
    public TextView periodText;
    public LinearLayout cashierLayout;
    public TextView cashierNameText;
    public ImageView cashierArrow;
    public ListFilterPopup periodPopup;
    public SelectCashiersPopup cashierPopup;
    /**
     * Index of the chosen row in the cashier popup, reset to 0 on a tab switch; it is handed back
     * to the popup so the current choice is marked when it opens again.
     */
    public int cashierIndex;

    //列表
    public PullListViewHelper listHelper;
    public PullRecyclerView recyclerView;
    public OneTypeAdapter<BaseVerifyRecordsVO> adapter;

    /**
     * One request object is reused for every query: paging, tab type, date type and keyword all
     * live here, so reset() on a tab switch drops every filter at once.
     */
    public ReqVerifyQueryRecordsVO queryParams = new ReqVerifyQueryRecordsVO();
    public OnVerifyRecordsLeftSelectedListener listener;

    /**
     * Adapter index of the highlighted record; the row click handler clears isSelected at this
     * index, so it must point at the row whose flag is true.
     */
    public int selectedPosition;

    public interface OnVerifyRecordsLeftSelectedListener {
        void onRecordSelected(BaseVerifyRecordsVO baseVO);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The listener is set only when the activity implements the interface; otherwise
        // notifySelectedRecord does nothing.
        if (context instanceof OnVerifyRecordsLeftSelectedListener) {
            listener = (OnVerifyRecordsLeftSelectedListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_back) {
            activity.finish();

        } else if (v.getId() == R.id.ll_filter_cashiers) {
            // The current index is selected before showing so the popup marks the last chosen
            // cashier; the arrow flipped up here is turned down again in onDismiss.
            cashierPopup.selectCashier(cashierIndex);
            cashierPopup.showPopup((View) cashierLayout.getParent());
            cashierArrow.setImageResource(R.drawable.cashier_ic_arrow_up_solid_gray);

        } else if (v.getId() == R.id.rl_filter_period) {
            // The period popup is built once and reused; its callback stores the row position
            // itself as the date type, and initFilterViews indexes dateTypes by that same value,
            // so row order and date type values correspond one to one.
            if (periodPopup == null) {
                periodPopup = ListFilterPopup.create(activity);
                periodPopup.setOnClickItemListener(new ListFilterPopup.OnClickItemListener() {
                    @Override
                    public void onItemSelected(long id, int position, String content) {
                        queryParams.getQueryParameter().setDateType(position);
                        periodText.setText(content);
                        listHelper.refresh();
                    }

                    @Override
                    public void onDismiss() {
                        periodArrow.setImageResource(R.drawable.cashier_ic_arrow_down_solid_gray);
                    }
                });
            }
            // Data is rebound on every open with the current date type so the active period is
            // marked.
            periodPopup.bindData(Arrays.asList(dateTypes), v.getId(), queryParams.getQueryParameter().getDateType());
            periodPopup.showAt((View) periodLayout.getParent());
            periodArrow.setImageResource(R.drawable.cashier_ic_arrow_up_solid_gray);
        }
    }

    /**
     * Turns the cashier arrow back down after the cashier popup closes; the period popup resets
     * its own arrow in its listener.
     */
    @Override
    public void onDismiss() {
        cashierArrow.setImageResource(R.drawable.cashier_ic_arrow_down_solid_gray);
    }

    @Override
    public void showRecords(ListPage<?> listData) {

        List<BaseVerifyRecordsVO> list = null;
        // Selection is reset only on page 1: an empty first page sends null so the detail side can
        // clear, otherwise row 0 is flagged and sent; later pages leave the selection alone.
        if (null != listData) {
            list = (List<BaseVerifyRecordsVO>) listData.getPageList();
            if (listHelper.pageIndex == 1) {
                if (ObjectUtils.isEmpty(list)) {
                    notifySelectedRecord(null);
                } else {
                    selectedPosition = 0;
                    list.get(0).isSelected = true;
                    notifySelectedRecord(list.get(selectedPosition));
                }
            }
        }
        // A null page or a null total both give 0; for example, a null listData leads to
        // loadPage(0, pageIndex, null).
        long totalCount = null == listData || listData.getTotalCount() == null ? 0 : listData.getTotalCount();
        adapter.loadPage(totalCount, (int) listHelper.pageIndex, list);
    }

    @Override
    public void onItemClick(int position, CashierVO cashier) {
        cashierNameText.setText(cashier.accountName);

        cashierIndex = position;
        // A loginWid of 0 clears the keyword filter; any other id is sent as its decimal string,
        // so 1024 becomes "1024".
        queryParams.getQueryParameter().setKeyword(0 == cashier.loginWid ? null : String.valueOf(cashier.loginWid));
        recyclerView.refresh();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_verify_records_left;
    }

    @Override
    public void initViews() {
        initTopBar();

        recyclerView = findViewById(R.id.rv_pull);
        adapter = new OneTypeAdapter<>();
        FreeTypeListenerViewItem<BaseVerifyRecordsVO> verifyRecordsViewItem = new VerifyRecordsViewItem();
        verifyRecordsViewItem.setOnItemClickListener(new OnItemClickListener<BaseVerifyRecordsVO>() {
            @Override
            public void onItemClick(View view, int item, BaseVerifyRecordsVO baseVO) {
                // Tapping the row already selected does nothing. Otherwise the activity is told
                // first, then the old row's flag is cleared, the new one is set, and the whole
                // list is redrawn so both rows update.
                if (selectedPosition == item) return;
                notifySelectedRecord(baseVO);

                adapter.getData().get(selectedPosition).isSelected = false;
                baseVO.isSelected = true;
                selectedPosition = item;
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setViewItem(verifyRecordsViewItem);

        // Both refresh and load-more call requestRecords; only the helper's page index, copied
        // into the request there, tells them apart.
        PullListViewHelper listViewHelper = PullListViewHelper.create(activity).setupListWithDivider(recyclerView, false);
        listViewHelper.setAdapter(adapter);
        listViewHelper.setLoadMoreRootViewHeight(DisplayUtils.dp2px(activity, 30));
        listViewHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestRecords();
            }

            @Override
            public void onLoadMore() {
                requestRecords();
            }
        });
        listHelper = listViewHelper;

        // Filter views are bound here, before any tab change can run, because the tab listener
        // writes to periodText and reads dateTypes.
        initFilterViews();
        // The page size is copied before the first refresh so the first request already carries
        // it.
        queryParams.pageSize = listHelper.pageSize;
        listHelper.refresh();
    }

    public final void initTopBar() {
        backLayout = findViewById(R.id.ll_back);
        backLayout.setOnClickListener(this);

        verifyTabs = findViewById(R.id.rg_verify);
        // Switching tabs resets the filter labels and cashier index, clears the query, swaps the
        // right-hand detail fragment, stops any running pull or load-more indicator, empties the
        // list and reloads it.
        verifyTabs.setOnCheckedChangeListener((group, checkedId) -> {

            periodText.setText(dateTypes[0]);
            cashierNameText.setText(getString(R.string.cashier_shift_records_all_cashier));
            cashierIndex = 0;

            queryParams.reset();
            // verifyType is set after reset() so the reset cannot clear it: 1 for the order tab, 2
            // for any other tab.
            queryParams.verifyType = checkedId == R.id.rb_write_off_order ? 1 : 2;
            activity2.pushRightFragment(checkedId == R.id.rb_write_off_order ? VerifyRecordsRightOrderDetailsFragment.CLASS_NAME : VerifyRecordsRightCouponDetailsFragment.CLASS_NAME, null, true);
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            recyclerView.refresh();
        });
    }

    /**
     * 筛选栏
     */
    public final void initFilterViews() {
        dateTypes = activity.getResources().getStringArray(R.array.cashier_shift_filter_date_types);
        periodLayout = findViewById(R.id.rl_filter_period);
        periodText = findViewById(R.id.tv_filter_period_txt);
        periodArrow = findViewById(R.id.iv_filter_period);
        periodLayout.setOnClickListener(this);
        // The label is looked up by using the date type as an array index, so the date type must
        // stay within dateTypes.
        periodText.setText(dateTypes[queryParams.getQueryParameter().getDateType()]);

        cashierLayout = findViewById(R.id.ll_filter_cashiers);
        cashierNameText = findViewById(R.id.tv_cashier_name);
        cashierArrow = findViewById(R.id.iv_cashier_name);
        cashierLayout.setOnClickListener(this);

        cashierPopup = SelectCashiersPopup.newInstance(activity);
        cashierPopup.setItemClickListener(this);
    }

    public void requestRecords() {
        // The helper's page number is written to both pageIndex and pageNum of the request.
        queryParams.pageIndex = listHelper.pageIndex;
        queryParams.pageNum = listHelper.pageIndex;
        queryParams.setEcBizStoreId(BasicCommonParams.getInstance().getStaffId());
        presenter.queryRecords(queryParams);
    }

    /**
     * Forwards the record to the activity; null means there is no record to show.
     */
    public final void notifySelectedRecord(BaseVerifyRecordsVO baseVO) {
        if (null != listener) {
            listener.onRecordSelected(baseVO);
        }
    }
}
