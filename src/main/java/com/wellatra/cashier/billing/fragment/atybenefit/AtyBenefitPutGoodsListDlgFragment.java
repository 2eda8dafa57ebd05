/*
 * Shows a dialog that lists the goods taking part in one benefit activity, with paging, keyword
 * search and a banner that describes the activity's condition. `show` packs the activity id, type
 * and item id into the arguments. `createDialogParams` runs `initData` to read them and build the
 * list objects, and then `initView` wires the views and starts both the activity-info request and
 * the first page load. Pull refresh, load more and search all go through `loadData`, whose results
 * come back through `showBillGoodsList` and `showPieceOrderInfo`. While the view exists, a local
 * settlement-success broadcast reloads the activity info, and tapping a goods item tags it with
 * the activity fields before passing it to the SKU helper.
 */
package com.wellatra.cashier.billing.fragment.atybenefit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.utils.SoftInputUtils;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseDialogFragment;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.adapter.GoodsListAdapter;
import com.wellatra.cashier.billing.common.GoodsSkuHelper;
import com.wellatra.cashier.billing.contract.AtyBenefitPutGoodsListDlgContract;
import com.wellatra.cashier.billing.presenter.AtyBenefitPutGoodsListDlgPresenter;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.billing.vo.atybenefit.PieceOrderActivityInfoVO;
import com.wellatra.cashier.common.CashierParamsHelper;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.cashier.widget.SearchBar;
import com.wellatra.common.utils.SpannableStringBuilderUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品列表弹窗fragment
 */
@PresenterInject(AtyBenefitPutGoodsListDlgPresenter.class)
public class AtyBenefitPutGoodsListDlgFragment extends CashierBaseDialogFragment<AtyBenefitPutGoodsListDlgContract.Presenter>
        implements AtyBenefitPutGoodsListDlgContract.View, CashierBaseListAdapter.OnItemClickListener<BillGoodsVO>, SearchBar.OnSearchBarActionListener {
    public PullRecyclerView recyclerView;
    public PullListViewHelper listHelper;
    public ArrayList<BillGoodsVO> goodsList;
    public GoodsListAdapter goodsListAdapter;
    public SearchBar searchBar;
    /**
     * Holds the last trimmed search text and is sent with every page request; it stays null until
     * the user types.
     */
    public String goodsTitle;
    public TextView tvSearchCancel;
    //商品选规格帮助类
    public GoodsSkuHelper skuHelper;
    /**
     * Width of the host activity's left content area, used as the dialog shadow width.
     */
    public int leftContentWidth;
    public TextView tvBenefitTips;
    public TextView tvActivityInfo;
    public TextView tvBack;
    /**
     * The activity identity comes from the arguments; if the activityId key is absent, all three
     * fields keep their Java default of 0.
     */
    public long activityId;
    public int activityType;
    public int itemId;

    public static void show(BaseActivity activity, long activityId, int activityType, int itemId) {
        // Returns without showing when there is no activity or it is finishing, since its fragment
        // manager cannot host a new dialog then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AtyBenefitPutGoodsListDlgFragment fragment = new AtyBenefitPutGoodsListDlgFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("bundle.key.activityBenefit.activityId", activityId);
        bundle.putInt("bundle.key.activityBenefit.activityType", activityType);
        bundle.putInt("bundle.key.activityBenefit.itemId", itemId);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public BaseDialogParams createDialogParams() {
        // initData runs here so that the list, adapter and helpers exist before initView uses
        // them.
        initData();
        BaseDialogParams.Builder builder = new BaseDialogParams.Builder();
        builder.setDimAmount(0.12f);
        builder.setShowShadow(true);
        builder.setShadowWidth(leftContentWidth);
        return builder.build();
    }

    public final void initData() {
        goodsList = new ArrayList<>();
        listHelper = PullListViewHelper.create(mBaseActivity);
        goodsListAdapter = new GoodsListAdapter(mBaseActivity, goodsList);
        skuHelper = GoodsSkuHelper.create(mBaseActivity);
        // The cast requires the dialog to be shown from CashierMainActivity; any other host throws
        // ClassCastException here.
        leftContentWidth = ((CashierMainActivity) mBaseActivity).getLeftContentWidth();
        if (getArguments() != null && getArguments().containsKey("bundle.key.activityBenefit.activityId")) {
            activityId = getArguments().getLong("bundle.key.activityBenefit.activityId");
            activityType = getArguments().getInt("bundle.key.activityBenefit.activityType");
            // itemId falls back to -1 only when the arguments exist but lack the itemId key.
            itemId = getArguments().getInt("bundle.key.activityBenefit.itemId", -1);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_goods_list_put;
    }

    @Override
    public void initView(View contentView) {
        // Views are bound only once; if recyclerView is already set, the method returns without
        // re-registering listeners or reloading.
        if (recyclerView != null) {
            return;
        }
        recyclerView = (PullRecyclerView) findViewById(R.id.plv);
        searchBar = (SearchBar) findViewById(R.id.sbGoods);
        searchBar.setHint("请搜索商品名称");
        searchBar.setOnSearchBarActionListener(this);
        tvSearchCancel = (TextView) findViewById(R.id.tvSearchCancel);
        tvSearchCancel.setOnClickListener(this);
        searchBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvSearchCancel.setVisibility(View.VISIBLE);
                }
            }
        });

        tvBenefitTips = (TextView) findViewById(R.id.tvBenefitTips);
        tvActivityInfo = (TextView) findViewById(R.id.tvActivityInfo);
        tvBack = (TextView) findViewById(R.id.tvBack);
        tvBack.setOnClickListener(this);

        goodsListAdapter.setOnItemClickListener(this);
        // Goods are laid out in a three-column grid, which the span lookup below relies on.
        listHelper.setupGrid(recyclerView, 3);
        listHelper.setAdapter(goodsListAdapter);
        listHelper.setHideNoMoreHint(true);
        listHelper.setPullRefreshEnabled(true);
        listHelper.setEmptyView(R.layout.cashier_empty_view_goods_list);
        listHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        recyclerView.setSpanSizeLookupStrategy(new PullRecyclerView.SpanSizeLookupStrategy() {
            @Override
            public int getSpanSize(int position) {
                // With no goods, the single empty-view row spans all 3 columns; otherwise each
                // goods card takes 1 column.
                if (goodsList.isEmpty()) {
                    return 3;
                }
                return 1;
            }
        });
        // Activity info and the first goods page are requested together, and each result arrives
        // separately through the presenter callbacks.
        refreshPieceOrderInfo();
        listHelper.refresh();


    }

    public final void loadData() {
        // Both refresh and load more use this method, and addPageParams takes the page number from
        // listHelper's state. For example, a refresh asks for the first page of 20 items with the
        // current goodsTitle.
        Map<String, Object> queryParameter = new HashMap<>();
        queryParameter.put("activityType", activityType);
        queryParameter.put("activityId", activityId);
        queryParameter.put("goodsTitle", goodsTitle);
        CashierParamsHelper helper = CashierParamsHelper.create();
        helper.addPageParams(listHelper);
        helper.put("pageSize", 20);
        helper.put("queryParameter", queryParameter);
        Map<String, Object> allParam = helper.build();
        presenter.loadBillGoodsList(activityType, allParam);
    }

    @Override
    public void showBillGoodsList(BaseListVO<BillGoodsVO> listVO) {
        // A null response leaves the current list as it is.
        if (listVO == null) {
            return;
        }
        // The adapter merges the page into goodsList according to listHelper's refresh or
        // load-more state.
        goodsListAdapter.refreshPageData(listHelper, goodsList, listVO);
    }

    @Override
    public void onItemClick(View view, BillGoodsVO goodsVO, int position) {
        // Only acts inside CashierMainActivity. The item is tagged with this dialog's activity
        // fields so that the SKU selection that follows carries the benefit context.
        if (mBaseActivity instanceof CashierMainActivity) {
            int leftContainerWidth = ((CashierMainActivity) mBaseActivity).getLeftContentWidth();
            goodsVO.activityId = activityId;
            goodsVO.activityType = activityType;
            goodsVO.itemId = itemId;
            skuHelper.loadSku(goodsVO, leftContainerWidth, false);
        }
    }

    @Override
    public void onSearchTextChanged(CharSequence keyword) {
        // Only stores the keyword; no request is sent until onSearch.
        goodsTitle = keyword.toString().trim();
    }

    @Override
    public void onSearch(CharSequence keyword) {
        SoftInputUtils.hideSoftInput(mBaseActivity);
        // The keyword argument is ignored; refresh reloads from the first page using the stored
        // goodsTitle.
        listHelper.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onViewCreated, so the receiver lives
        // only as long as the view.
        unregisterReceiver();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerReceiver();
    }


    public BroadcastReceiver settlementReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Only the settlement-success action triggers a reload of the activity info, because a
            // settlement can change the activity's progress.
            if ("receiver.action.notify_settlement_succ".equals(intent.getAction())) {
                refreshPieceOrderInfo();
            }
        }
    };

    public final void registerReceiver() {
        BroadcastReceiverHelper.registerLocalReceiver(mBaseActivity, new String[]{
                "receiver.action.notify_settlement_succ"
        }, settlementReceiver);
    }

    public final void unregisterReceiver() {
        BroadcastReceiverHelper.unregisterLocalReceiver(mBaseActivity, settlementReceiver);
    }

    public final void refreshPieceOrderInfo() {
        presenter.loadPieceOrderInfo(activityType, activityId);
    }

    @Override
    public void showPieceOrderInfo(PieceOrderActivityInfoVO activityInfoVO) {
        if (activityInfoVO == null) {
            return;
        }
        // For an invalid activity, the reason is toasted when present and the banner keeps its
        // previous text.
        if (!activityInfoVO.validStatus) {
            if (StringUtils.isNotEmpty(activityInfoVO.invalidReason)) {
                showToast(activityInfoVO.invalidReason);
            }
            return;
        }
        PieceOrderActivityInfoVO.ActivityConditionInfoVO activityConditionInfo = activityInfoVO.activityConditionInfo;
        if (activityConditionInfo == null) {
            return;
        }
        String activityTips;
        // fullSendInfo is shown once the discount is enjoyed, and the rule description before
        // that.
        if (activityConditionInfo.isEnjoyDiscount) {
            activityTips = activityConditionInfo.fullSendInfo;
        } else {
            activityTips = activityConditionInfo.activityRuleDescription;
        }

        BigDecimal pieceCount = activityConditionInfo.ruleCondition;
        // The condition value as text is the part highlighted in the tips. For example, a
        // ruleCondition of 3 colours the "3" inside the tip, and null highlights nothing.
        String defTips = pieceCount == null ? "" : pieceCount.toString();

        int activeColor = getContext2().getResources().getColor(R.color.cashier_color_ffb025);
        CharSequence benefitTips = SpannableStringBuilderUtils.highlightText(activityTips, defTips, activeColor);
        tvBenefitTips.setText(benefitTips);
        tvActivityInfo.setText(activityConditionInfo.activityDescription);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tvBack) {
            dismiss();
        } else if (id == R.id.tvSearchCancel) {
            // Cancel clears the search bar and hides itself, then onSearch(null) triggers a
            // refresh, because onSearch ignores its keyword argument.
            searchBar.resetToInitStatus();
            tvSearchCancel.setVisibility(View.GONE);
            onSearch(null);
        }
    }
}
