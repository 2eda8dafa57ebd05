/*
 * Lists a member's coupons in a two-column grid, paged by a cursor rather than a page number.
 * newInstance stores the member id in the arguments, onCreate reads it, and onViewCreated builds
 * the grid and starts a refresh. A refresh resets the cursor lastId to zero before loading, and
 * load-more reuses it. showCouponList appends each result with the cursor the request used, then
 * stores the response's maxId as the next cursor.
 */
package com.wellatra.cashier.customer.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.customer.contract.CusDetailsCouponsContract;
import com.wellatra.cashier.customer.itemview.CusDetailsCouponViewItem;
import com.wellatra.cashier.customer.presenter.CusDetailsCouponsPresenter;
import com.wellatra.cashier.customer.vo.CusDetailsCouponVO;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

@PresenterInject(CusDetailsCouponsPresenter.class)
public class CusDetailsCouponsFragment extends MvpBaseFragment<CusDetailsCouponsPresenter> implements CusDetailsCouponsContract.View {

    public static final String TAG = CusDetailsCouponsFragment.class.getName();

    public OneTypeAdapter<CusDetailsCouponVO> adapter;

    /**
     * memberWid selects whose coupons are loaded. lastId is the paging cursor: it is reset to zero
     * on refresh and advanced after each page.
     */
    public long memberWid, lastId;

    public static CusDetailsCouponsFragment newInstance(long memberWid) {
        Bundle args = new Bundle();
        args.putLong("memberWid", memberWid);
        CusDetailsCouponsFragment fragment = new CusDetailsCouponsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_cus_details_coupon;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public final void loadArguments() {
        // Requires arguments; a fragment built other than through newInstance would have none
        // here.
        memberWid = getArguments().getLong("memberWid");
    }

    public final void initView(View contentView) {
        PullRecyclerView pullRecyclerView = contentView.findViewById(R.id.prv_cashier);
        adapter = new OneTypeAdapter<>();
        adapter.setViewItem(new CusDetailsCouponViewItem());

        final PullListViewHelper pullHelper = PullListViewHelper.create(activity);
        pullHelper.setupGrid(pullRecyclerView, 2);
        pullHelper.setAdapter(adapter);
        pullHelper.setLoadMoreRootViewHeight(DisplayUtils.dp2px(activity, 30));
        pullHelper.setEmptyView(R.layout.cashier_empty_view_list_coupon);
        pullHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                lastId = 0;
                loadData();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        // The first load is requested by refreshing the helper right after the loading listener is
        // attached.
        pullHelper.refresh();
        // While there are no coupons, each position spans both columns, so the empty view takes
        // the full width.
        pullRecyclerView.setSpanSizeLookupStrategy(new PullRecyclerView.SpanSizeLookupStrategy() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getData() == null || adapter.getData().isEmpty()) {
                    return 2;
                }
                return 1;
            }
        });
    }

    public void loadData() {
        presenter.loadCoupons(memberWid, lastId);
    }

    @Override
    public void showCouponList(BaseListVO<CusDetailsCouponVO> data) {
        if (data == null) return;
        // lastId is read before it is overwritten, so the adapter gets the cursor this request
        // used. For example, after a refresh it receives 0, and then that page's maxId is kept for
        // the next load-more.
        adapter.appendData(lastId, data.pageList);
        lastId = data.maxId;
    }

}
