/*
 * Shows the cashier's goods as a paged three-column grid and turns a scanned barcode into the
 * add-to-cart flow. Every load goes through queryGoodsWithParams. It builds the request from the
 * stored searchParams, or from one-off scan params, and hands it to the presenter, whose results
 * come back through the contract's view callbacks. searchParams is replaced by the typed search,
 * by the filter fragment, or by the all-goods button. onCreate builds the list, adapter and
 * helpers before onViewCreated wires the views that use them. Entering search mode hides the
 * sibling filter fragment, and the back button shows it again.
 */
package com.wellatra.cashier.billing.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.utils.SoftInputUtils;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierScanBaseFragment;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.activity.GoodsScanActivity;
import com.wellatra.cashier.billing.adapter.GoodsListAdapter;
import com.wellatra.cashier.billing.common.GoodsSkuHelper;
import com.wellatra.cashier.billing.common.goodsparamsadder.GoodsSearchFilterParams;
import com.wellatra.cashier.billing.common.goodsparamsadder.ParamsDefault;
import com.wellatra.cashier.billing.common.goodsparamsadder.ParamsInputContent;
import com.wellatra.cashier.billing.common.goodsparamsadder.ParamsScanContent;
import com.wellatra.cashier.billing.contract.GoodsListContract;
import com.wellatra.cashier.billing.presenter.GoodsListPresenter;
import com.wellatra.cashier.billing.utils.BillingDialogUtils;
import com.wellatra.cashier.billing.utils.BillingIntentUtils;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.common.CashierParamsHelper;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.utils.MachineUtil;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.cashier.widget.search.GoodsSearchTitle;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 购物车商品选取Fragment
 */
@PresenterInject(GoodsListPresenter.class)
public class GoodsListFragment extends CashierScanBaseFragment<GoodsListContract.Presenter> implements GoodsListContract.View, CashierBaseListAdapter.OnItemClickListener<BillGoodsVO> {

    public ImageView switchModeView;//切换购物车商品显示模式
    public TextView backView;//退出商品搜索模式
    public TextView allGoodsView;//显示所有商品
    public GoodsSearchTitle searchTitle;//搜索栏
    public PullRecyclerView recyclerView;

    public GoodsFilterFragment filterFragment;//搜索商品过滤器fragment

    /**
     * Every plain queryGoods call reuses this value, including refresh, load-more and onResume.
     * Scan params are never stored here, so a scan does not change what the grid reloads
     * afterwards.
     */
    public GoodsSearchFilterParams searchParams = new ParamsDefault();//商品搜索参数

    public PullListViewHelper listViewHelper;
    public GoodsListAdapter adapter;
    public GoodsSkuHelper skuHelper;
    public ArrayList<BillGoodsVO> goodsList;


    /**
     * 静态工厂方法
     */
    public static GoodsListFragment newInstance() {
        return new GoodsListFragment();
    }

    @Override
    public void onLoadFailed(CharSequence errorMsg) {
        super.showMessage(errorMsg);
        // Steps a page index above 1 back by one (3 becomes 2), so the next load-more asks for the
        // failed page again. Page 1 is left as it is.
        if (listViewHelper.pageIndex > 1L) {
            listViewHelper.pageIndex--;
        }
        if (listViewHelper != null && listViewHelper.recyclerView != null) {
            listViewHelper.recyclerView.refreshComplete();
        }
    }

    @Override
    public void showErrorMessage(CharSequence message) {
        super.showMessage(message);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.ivSwitchShowMode) {
            //点击切换商品展示效果 图片/文字
            adapter.showImage = !adapter.showImage;
            adapter.notifyDataSetChanged();
            if (adapter.showImage) {
                ((ImageView) v).setImageResource(R.drawable.cashier_show_model_img);
            } else {
                ((ImageView) v).setImageResource(R.drawable.cashier_show_model_text);
            }
        } else if (id == R.id.tvBack) {
            //搜索栏 退回到初始状态
            switchToSearchMode(false);
            // Clears the search bar, then resetSearch reloads from the first page with default
            // params.
            searchTitle.resetToInitStatus();
            resetSearch();
        } else if (id == R.id.tvAllGoods) {
            //点击所有商品 恢复默认的搜索参数 重新加载所有商品
            filterFragment.clearSelection();
            searchParams = new ParamsDefault();
            listViewHelper.resetPage();
            queryGoods();
        }
    }

    @Override
    public void onGoodsListLoaded(BaseListVO<BillGoodsVO> result, String barCode) {
        //扫码查询到列表即直接进入商品加购，不需要显示列表
        if (result == null || result.pageList == null || result.pageList.size() == 0) {
            return;
        }

        // The left pane width from the host activity is passed on to the SKU and dialog flows.
        // With any other host activity the result is dropped.
        if (activity instanceof CashierMainActivity) {
            int leftLayWidth = ((CashierMainActivity) activity).getLeftContentWidth();

            //查询到的列表只有一件,直接跳转
            if (result.pageList.size() == 1) {
                //查询该商品sku信息
                GoodsSkuHelper helper = GoodsSkuHelper.create(activity);
                BillGoodsVO billGoodsVO = result.pageList.get(0);
                // A single match goes straight to the SKU load with the scanned code. Two or more
                // matches open a choice dialog instead.
                helper.loadSkuByCode(billGoodsVO, leftLayWidth, barCode);
            } else {
                BillingDialogUtils.showGoodsListScanDialog(activity, (ArrayList<BillGoodsVO>) result.pageList, leftLayWidth, barCode);
            }

        }

    }

    @Override
    public void updateGoodsList(BaseListVO<BillGoodsVO> result) {
        if (result == null) {
            return;
        }
        // A null result is ignored. Otherwise refreshPageData merges the page into goodsList,
        // using the page state held by listViewHelper.
        adapter.refreshPageData(listViewHelper, goodsList, result);
    }

    @Override
    public void onScanCodeResult(String barCode) {
        // The scan uses a throwaway params object, so searchParams stays as the grid had it.
        queryGoodsWithParams(new ParamsScanContent(barCode));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_goods_list;
    }


    /**
     * 初始化数据
     */

    public void initData3() {
        // The adapter is given this very list, and the span lookup reads it too. It must stay the
        // same instance, so only its contents may change.
        goodsList = new ArrayList<>();
        listViewHelper = PullListViewHelper.create(getActivity());
        adapter = new GoodsListAdapter(getActivity(), goodsList);
        skuHelper = GoodsSkuHelper.create(activity);
    }

    public final void initScanView() {
        // The scan entry appears only on cashier-channel machines. Elsewhere the search title
        // keeps no scan button.
        if (!MachineUtil.isCashierChannel()) {
            return;
        }
        searchTitle.setScanView();
        searchTitle.setOnScanListener(new GoodsSearchTitle.OnScanListener() {
            @Override
            public void onScan() {
                BillingIntentUtils.startActivityWithLeftLayWidth(GoodsListFragment.this.activity, GoodsScanActivity.class);
            }
        });
    }

    /**
     * 初始化布局
     */
    public void initViews() {
        // Returns once the views are wired, so a repeated onViewCreated does not add a second
        // search title to rlSearch or register the listeners twice.
        if (recyclerView != null) {
            return;
        }
        //初始化顶部的搜索布局
        this.recyclerView = (PullRecyclerView) findViewById(R.id.plv);
        final RelativeLayout rlSearch = (RelativeLayout) findViewById(R.id.rlSearch);
        searchTitle = new GoodsSearchTitle(activity);
        rlSearch.addView(searchTitle);
        searchTitle.setOnConditionSearchListener(new GoodsSearchTitle.OnConditionSearchListener() {
            @Override
            public void onInputEvent(String input, String condition) {
            }

            @Override
            public void onSearch(String input, String condition) {
                searchGoods(input, condition);
            }

            @Override
            public void onConditionSelected(String condition) {
            }
        });
        initScanView();
        // Focusing the input enters search mode. Leaving it happens only through tvBack.
        searchTitle.getEdieText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchToSearchMode(true);
                }
            }
        });
        switchModeView = (ImageView) findViewById(R.id.ivSwitchShowMode);
        switchModeView.setOnClickListener(this);
        backView = (TextView) findViewById(R.id.tvBack);
        backView.setOnClickListener(this);
        allGoodsView = (TextView) findViewById(R.id.tvAllGoods);
        allGoodsView.setOnClickListener(this);
        // The filter fragment must already exist in the activity's layout, because it is used
        // without a null check.
        filterFragment = (GoodsFilterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentGoodsFilter);
        filterFragment.setGoodsListFragment(this);
        adapter.setOnItemClickListener(this);
        // Three columns here must match the full-row span of 3 returned by the span lookup below.
        listViewHelper.setupGrid(recyclerView, 3);
        listViewHelper.setAdapter(adapter);//设置listView
        listViewHelper.setHideNoMoreHint(true);
        listViewHelper.setPullRefreshEnabled(true);
        listViewHelper.setEmptyView(R.layout.cashier_empty_view_goods_list);

        //下拉刷新设置
        listViewHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                listViewHelper.resetPage();
                queryGoods();
            }

            @Override
            public void onLoadMore() {
                //上拉加载更多
                queryGoods();
            }
        });

        recyclerView.setSpanSizeLookupStrategy(new PullRecyclerView.SpanSizeLookupStrategy() {
            @Override
            public int getSpanSize(int position) {
                //数据为空的时候，占满整行
                return goodsList.size() == 0 ? 3 : 1;
            }
        });
    }

    /**
     * 退出搜索模式
     */
    public final void resetSearch() {
        searchGoods(null, "");
    }

    /**
     * 搜索商品
     */
    public final void searchGoods(String input, String key) {
        // Empty input falls back to the default params and ignores key. The keyword, possibly
        // null, is still handed to the adapter.
        if (StringUtils.isEmpty(input)) {
            searchParams = new ParamsDefault();
        } else {
            searchParams = new ParamsInputContent(input, key);
        }
        adapter.keyword = input;
        listViewHelper.resetPage();
        queryGoods();
        // The keyboard is hidden after the query has been dispatched.
        SoftInputUtils.hideSoftInput(activity);//隐藏键盘
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData3();
        updateScanCallback(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新列表
        queryGoods();
    }

    public final void queryGoods() {
        queryGoodsWithParams(null);
    }

    public final void queryGoodsWithParams(GoodsSearchFilterParams barCodeParams) {
        String scanCode = null;
        boolean autoToSettlement = false;
        // The instanceof test alone already excludes null. Only a scan sets autoToSettlement and
        // scanCode.
        if (barCodeParams != null && barCodeParams instanceof ParamsScanContent) {
            autoToSettlement = true;
            scanCode = ((ParamsScanContent) barCodeParams).scanCode;
        }
        Map<String, Object> queryParams;
        if (barCodeParams == null) {
            queryParams = searchParams.getParams();
        } else {
            queryParams = barCodeParams.getParams();
        }
        CashierParamsHelper cashiers = CashierParamsHelper.create();
        // Page params come from listViewHelper, and the filter or search conditions are nested
        // under queryParameter.
        cashiers.addPageParams(listViewHelper);
        cashiers.put("queryParameter", queryParams);
        Map<String, Object> params3 = cashiers.build();
        // The value is overwritten after build, so a scan always asks for page 1. For example,
        // with the grid on page 3 a scan still requests page 1.
        if (autoToSettlement) {
            //扫码的,每次查询第一页
            params3.put("pageIndex", 1);
        }
        //查询列表
        presenter.loadGoodsList(params3, autoToSettlement, scanCode);
    }


    /**
     * 通过按钮 切换搜索模式
     *
     * @param isSearchMode 是否是搜索模式
     */
    public void switchToSearchMode(boolean isSearchMode) {
        if (isSearchMode) {//隐藏过滤布局
            backView.setVisibility(View.VISIBLE);
            switchModeView.setVisibility(View.GONE);
            allGoodsView.setVisibility(View.GONE);

            // commitAllowingStateLoss lets the hide or show go through even after the activity has
            // saved its state. A change made then may not survive a restore.
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.hide(filterFragment);
            transaction.commitAllowingStateLoss();

        } else {//显示过滤布局
            backView.setVisibility(View.GONE);
            switchModeView.setVisibility(View.VISIBLE);
            allGoodsView.setVisibility(View.VISIBLE);

            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.show(filterFragment);
            transaction.commitAllowingStateLoss();
        }

        //切换搜索按钮显示
        searchTitle.setSearchButton(isSearchMode);
    }

    @Override
    public void onItemClick(View view, BillGoodsVO billGoodsVO, int position) {
        if (activity instanceof CashierMainActivity) {
            int leftLayWidth = ((CashierMainActivity) activity).getLeftContentWidth();
            // A tap on a grid item reuses the shared skuHelper and passes no barcode.
            skuHelper.loadSkuByCode(billGoodsVO, leftLayWidth, null);
        }
    }

    /**
     * 通过过滤布局 设定商品搜索过滤条件
     */
    public void setSearchParams(GoodsSearchFilterParams searchParams) {

        // The page is reset before the params are swapped, so the query for the new filter starts
        // from the first page.
        listViewHelper.resetPage();
        //设置参数 执行查询
        this.searchParams = searchParams;
        queryGoods();
    }

}
