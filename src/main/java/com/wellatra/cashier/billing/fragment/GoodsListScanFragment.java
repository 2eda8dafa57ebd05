/*
 * Shows, as a centred dialog, the goods that matched one scanned barcode. Tapping an item starts
 * the SKU add-to-cart flow with the scan code and closes the dialog. The first page arrives in the
 * fragment arguments, and onCreate reads it into goodsList before initData builds the adapter
 * around that list. initData also creates its own GoodsListPresenter and attaches this dialog to
 * it. Scrolling to the end re-runs the scan query through searchWithParams, and onGoodsListLoaded
 * merges each returned page into goodsList. onCreateDialog needs the activity set in onAttach and
 * returns null without it.
 */
package com.wellatra.cashier.billing.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.adapter.GoodsListAdapter;
import com.wellatra.cashier.billing.common.GoodsSkuHelper;
import com.wellatra.cashier.billing.common.goodsparamsadder.GoodsSearchFilterParams;
import com.wellatra.cashier.billing.common.goodsparamsadder.ParamsScanContent;
import com.wellatra.cashier.billing.contract.GoodsListContract;
import com.wellatra.cashier.billing.presenter.GoodsListPresenter;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ParamsHelper;
import com.wellatra.common.utils.ToastUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 扫码 商品列表 对话框
 */
@PresenterInject(GoodsListPresenter.class)
public class GoodsListScanFragment extends DialogFragment implements CashierBaseListAdapter.OnItemClickListener<BillGoodsVO>, View.OnClickListener, GoodsListContract.View {
    public static final String TAG = GoodsListScanFragment.class.getSimpleName();


    public PullRecyclerView recyclerView;
    public PullListViewHelper listViewHelper;
    public GoodsListAdapter adapter;
    public ArrayList<BillGoodsVO> goodsList;
    public FragmentActivity activity;
    public GoodsListPresenter presenter;

    /**
     * Read from the arguments in onCreate. It is reused for every load-more query and is passed to
     * the SKU load when an item is tapped.
     */
    public String scanCode;

    /**
     * 静态工厂方法
     */
    public static GoodsListScanFragment newInstance(ArrayList<BillGoodsVO> goodsList, int leftLayWidth, String barCode) {
        GoodsListScanFragment fragment = new GoodsListScanFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate and onItemClick.
        args.putInt("intent.key.cashier.leftLayWidth", leftLayWidth);
        args.putSerializable("data_goods_list",
                goodsList);
        args.putString("intent_scan_code",
                barCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化数据
     */
    public void initData() {
        presenter = new GoodsListPresenter();
        // Attaching this dialog routes the presenter's view callbacks here, rather than to the
        // grid fragment.
        presenter.attachView(this);
        listViewHelper = PullListViewHelper.create(getActivity());
        // The adapter wraps the list from the arguments, so the first page shows without a
        // request.
        adapter = new GoodsListAdapter(getActivity(), goodsList);
    }

    /**
     * 列表展示
     */
    public void initRecyclerView(View view) {
        recyclerView = (PullRecyclerView) view.findViewById(R.id.plv);
        adapter.setOnItemClickListener(this);
        listViewHelper.setupGrid(recyclerView, 3);
        listViewHelper.setAdapter(adapter);//设置listView
        listViewHelper.setHideNoMoreHint(true);
        // Pull-to-refresh is off. hasMore is forced on, so load-more is offered right after the
        // initial list.
        listViewHelper.setPullRefreshEnabled(false);
        listViewHelper.setHasMore(true);
        listViewHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
            }

            @Override
            public void onLoadMore() {
                //上拉加载更多
                searchWithParams(new ParamsScanContent(scanCode));
            }
        });
    }

    @Override
    public void onItemClick(View view, BillGoodsVO billGoodsVO, int position) {
        Bundle arguments = getArguments();
        int leftLayWidth = arguments.getInt("intent.key.cashier.leftLayWidth");
        /* 跳转商品加购 */
        GoodsSkuHelper.create(activity).loadSkuByCode(billGoodsVO, leftLayWidth, scanCode);
        // Dismisses right after starting the SKU load, so only one item can be chosen per dialog.
        dismiss();
    }

    @Override
    public void onGoodsListLoaded(BaseListVO<BillGoodsVO> result, String scanCode) {
        if (result == null) {
            return;
        }
        // A null result is ignored. Otherwise the page is merged into the same goodsList the
        // adapter shows.
        adapter.refreshPageData(listViewHelper, goodsList, result);
    }

    @Override
    public void updateGoodsList(BaseListVO<BillGoodsVO> result) {
        //不需要执行此方法
    }

    @Override
    public void onDataEmpty() {
        //不需要执行此方法
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast fails.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            // Dismisses only when a dialog exists and is showing.
            if (getDialog() != null && getDialog().isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must be read here, before initData, because the adapter is built around it.
        goodsList = (ArrayList<BillGoodsVO>) getArguments().
                getSerializable("data_goods_list");
        scanCode = getArguments().getString("intent_scan_code");
        initData();
    }

    @Override
    public void onLoadFailed(CharSequence msg) {
        // Only load failures reach the user, as a toast. The other message and loading hooks do
        // nothing.
        ToastUtils.show(activity, msg);
    }

    @Override
    public void showToast2(CharSequence msg) {

    }

    @Override
    public void showMessage(CharSequence msg) {

    }

    @Override
    public void showErrorMessage(CharSequence msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public Context getContext2() {
        return activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns null when there is no activity or it is finishing, so no dialog is built.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        Dialog dialog = new Dialog(activity, R.style.cashier_goods_choose_dialog);

        View view = View.inflate(activity, R.layout.cashier_fragment_goods_list_scan, null);
        dialog.setContentView(view);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The window is the screen size minus 400dp in width and 230dp in height. If dp2px gives
        // 400 and 230 px, a 1920x1080 screen yields a 1520x850 window.
        params.width = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 400);
        params.height = DisplayUtils.getScreenHeight(activity) - DisplayUtils.dp2px(activity, 230);

        window.setWindowAnimations(R.style.dialog_bottom_animation);
        window.setAttributes(params);
        // Touches outside do not close the dialog. Only tvCancel or an item tap does.
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        /*加载数据列表*/
        initRecyclerView(view);
        return dialog;
    }

    public final void searchWithParams(GoodsSearchFilterParams barCodeParams) {
        Map<String, Object> queryParams;
        if (barCodeParams == null) {
            // Null params send no request.
            return;
        } else {
            queryParams = barCodeParams.getParams();
        }
        ParamsHelper cashiers = ParamsHelper.create()
                .addPageParams(listViewHelper);
        cashiers.put("queryParameter", queryParams);
        Map<String, Object> params3 = cashiers.build();

        //查询列表
        presenter.loadGoodsList(params3, true, scanCode);
    }

}
