/*
 * Lets the user pick a sub-store of a business chosen elsewhere and, on confirm, fetches
 * authorization keys and completes the login. selectBusiness sets the business and resets paging,
 * loadSubStores asks the presenter for a page, and showSubStores replaces or appends to the
 * two-column grid depending on the page. Picking an active item sets selectedSubStore and enables
 * the workbench button. Pressing the button calls loadAuthKey, and showAuthKey then applies and
 * saves the permissions and selection and starts the account settings helper. showCashierInfo
 * opens the cashier main screen and finishes both this activity and the login activity.
 */
package com.wellatra.cashier.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.utils.BillingIntentUtils;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.settings.contract.AccountSettingContract;
import com.wellatra.cashier.settings.helper.AccountSettingHelper;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.adapter.SubStoreSelectAdapter;
import com.wellatra.cashier.user.contract.SubStoreSelectContract;
import com.wellatra.cashier.user.presenter.SubStoreSelectPresenter;
import com.wellatra.cashier.user.vo.SubStoreVO;
import com.wellatra.cashier.user.vo.SubStoresVO;
import com.wellatra.cashier.user.vo.WorkbenchAuthKeyVO;
import com.wellatra.cashier.user.vo.user.BusinessVO;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.utils.PackageUtils;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择工作台
 */
@PresenterInject(SubStoreSelectPresenter.class)
public class SubStoreSelectFragment extends MvpBaseFragment<SubStoreSelectContract.Presenter>
    implements SubStoreSelectContract.View, CashierBaseListAdapter.OnItemClickListener, AccountSettingContract.View {
    private PullRecyclerView recyclerView;

    private PullListViewHelper listViewHelper;
    private SubStoreSelectAdapter adapter;

    /**
     * Confirms the chosen sub-store; it stays disabled until an item is picked and is hidden while
     * the list is empty.
     */
    private View workbenchButton;

    private ArrayList<SubStoreVO> subStores = new ArrayList<>();
    // 选中的店铺
    private SubStoreVO selectedSubStore;

    /**
     * 当前选择的店铺
     */
    private BusinessVO business;

    /**
     * 当前页
     */
    private int page;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_user_select_sub_store;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void initData() {
        listViewHelper = PullListViewHelper.create(getActivity());
        adapter = new SubStoreSelectAdapter(getActivity(), subStores);
    }

    public void initView() {
        // Setup runs once per fragment instance: recyclerView doubles as the flag, so later calls
        // return before listeners or the grid are set again.
        if (recyclerView != null) {
            return;
        }

        naviBarHelper.setLeftLayoutVisibility(View.INVISIBLE);
        naviBarHelper.setTitle("选择工作台");

        recyclerView = (PullRecyclerView) findViewById(R.id.plv);
        workbenchButton = findViewById(R.id.tvGoWorkbench);
        workbenchButton.setOnClickListener(this);

        PullListViewHelper lvh = this.listViewHelper;
        // Two columns; the span lookup below lets the empty view fill both of them.
        lvh.setupGrid(recyclerView, 2);
        lvh.setHideNoMoreHint(true);
        lvh.setPullRefreshEnabled(false);
        lvh.setAdapter(adapter);
        lvh.setEmptyView(R.layout.cashier_empty_view_list_sub_store);
        lvh.setLoadingListener(new PullRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. showSubStores appends results when
                // page > 1.
                page++;
                loadSubStores();
            }
        });

        recyclerView.setSpanSizeLookupStrategy(new PullRecyclerView.SpanSizeLookupStrategy() {
            @Override
            public int getSpanSize(int position) {
                // When subStores is empty only the empty view is shown, so it spans both columns;
                // each store item takes one column.
                if (subStores.size() == 0) {
                    return 2; // 只剩空布局的时候占整行
                } else {
                    return 1;
                }
            }
        });
        adapter.setOnItemClickListener(this);
        // Starts the list from an empty page and hides the button until stores arrive.
        clearList();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // 授权
        if (selectedSubStore == null) {
            showToast("请选择子门店");
            return;
        }

        // business.pid relies on selectBusiness having run first; the button is enabled only after
        // a pick, and a pick needs stores that were loaded for that business.
        presenter.loadAuthKey(business.pid, selectedSubStore.getItemId());
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        // Compared by reference, since selectedSubStore holds the same object that sits in
        // subStores.
        if (selectedSubStore == data) { // 已经选中的不做操作
            return;
        }

        SubStoreVO store = (SubStoreVO)data;
        // A stopped store can't be selected: the toast shows, the previous selection stays and the
        // button state is left unchanged.
        if (store.status == 0) { // 0-停用
            showToast("该门店已停用，不能使用pad工作台");
            return;
        }

        if (selectedSubStore != null) {
            selectedSubStore.isCheck = false;
        }
        store.isCheck = true;
        selectedSubStore = store;
        adapter.notifyDataSetChanged();

        workbenchButton.setEnabled(true);
    }

    /**
     * 选择店铺后回调
     */
    public void selectBusiness(BusinessVO business) {
        // Page 1 makes showSubStores clear the previous business's stores instead of appending to
        // them.
        this.page = 1;
        this.business = business;
        loadSubStores();

        // Any earlier pick belonged to the previous business, so it is dropped and the button
        // stays disabled until a new item is tapped.
        selectedSubStore = null;
        workbenchButton.setEnabled(false);
    }

    public void loadSubStores() {
        presenter.loadSubStores(business.pid, page);
    }

    @Override
    public void showAuthKey(WorkbenchAuthKeyVO vo) {
        // With no keys the flow stops with a toast, and nothing is saved.
        if (vo == null || StringUtils.isEmpty(vo.getKeys())) {
            showToast("您的账号在此门店无pad工作台权限，请联系管理员~");
            return;
        }

        CashierPermissionManager.getInstance().applyPermissions(activity, vo.getKeys());
        // If the applied keys grant no work permission, the flow stops silently, and nothing is
        // saved.
        if (!CashierPermissionManager.getInstance().hasWorkPermission()) {
            return;
        }

        // 保存服务门店
        UserManager.getInstance().saveBusiness(activity, business);
        // 保存服务权限
        BasicCommonParams.getInstance().saveBusinessPermission(BaseApplication.getInstance(), vo.getKeys());
        // 保存子门店
        UserManager.getInstance().saveSubStore(activity, selectedSubStore);
        // 加载后台配置
        AccountSettingHelper helper = AccountSettingHelper.create(activity);
        // The helper is given this fragment as its view before init starts loading; the login
        // itself is completed in showCashierInfo.
        helper.attachView(this);
        helper.init();
    }

    @Override
    public void showCashierInfo(CashierVO vo) {
        if (StringUtils.isNotEmpty(vo.accountName)) { // 后端返回了名字
            UserManager.getInstance().getUser().storeNickName = vo.accountName;
            UserManager.getInstance().saveUser(activity);
        }

        // 发送打卡消息
        presenter.clockIn();

        // 进入主页
        BillingIntentUtils.startCashierMain(activity);
        // The host activity is finished after the main screen starts, and then any open
        // LoginActivity is finished too, so going back does not return to login.
        activity.finish();
        finishLoginActivity();
    }

    @Override
    public void showSubStores(BaseListVO<SubStoresVO> vo) {
        if (vo == null) {
            return;
        }

        // Page 1 or lower replaces the list; later pages append to it.
        if (page <= 1) {
            subStores.clear();
        }

        long totalCount = vo.totalCount;
        List<SubStoresVO> pageList = vo.pageList;
        // Only the first SubStoresVO of the page is read; its sceneItems are the stores shown.
        if (pageList != null && !pageList.isEmpty() && vo.pageList.get(0).sceneItems != null) {
            subStores.addAll(vo.pageList.get(0).sceneItems);
        }

        adapter.notifyDataSetChanged();
        if (page <= 1) {
            recyclerView.refreshComplete();
        }

        // Paging ends when the loaded count reaches totalCount. With totalCount 25, a first page
        // of 20 leaves load-more on, and a second page of 5 brings the size to 25, which turns
        // load-more off and hides the hint.
        if (subStores.size() < totalCount) {
            recyclerView.loadMoreComplete(false);
        } else {
            recyclerView.setHideNoLoadMoreHint(true);
            recyclerView.loadMoreComplete(true);
        }

        if (!subStores.isEmpty()) {
            workbenchButton.setVisibility(View.VISIBLE);
        } else {
            workbenchButton.setVisibility(View.GONE);
        }
    }

    public final void clearList() {
        // Passes an empty BaseListVO so that the adapter and helper start from no data.
        adapter.refreshPageData(listViewHelper, subStores, new BaseListVO<SubStoreVO>());
        workbenchButton.setVisibility(View.GONE);
    }

    public final void finishLoginActivity() {
        // Finishes the first LoginActivity found among the application's activities and stops
        // there.
        for (Activity activity : PackageUtils.getActivities(this.activity.getApplication())) {
            if (activity instanceof LoginActivity) {
                if (!activity.isFinishing() || !activity.isDestroyed()) {
                    activity.finish();
                }
                break;
            }
        }
    }
}
