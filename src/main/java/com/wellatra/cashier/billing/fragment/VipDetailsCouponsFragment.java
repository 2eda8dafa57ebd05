package com.wellatra.cashier.billing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.contract.VipDetailsCouponsContract;
import com.wellatra.cashier.billing.presenter.VipDetailsCouponsPresenter;
import com.wellatra.cashier.billing.viewitem.VipDetailsCouponViewItem;
import com.wellatra.cashier.billing.vo.VipDetailsCouponVO;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

/**
 * Fragment for displaying member details related to coupons.
 */
@PresenterInject(VipDetailsCouponsPresenter.class)
public class VipDetailsCouponsFragment extends MvpBaseFragment<VipDetailsCouponsPresenter>
        implements VipDetailsCouponsContract.View {

    public static final String FRAGMENT_TAG = VipDetailsCouponsFragment.class.getCanonicalName();

    private OneTypeAdapter<VipDetailsCouponVO> couponAdapter;
    /**
     * Zero-based. Reset to 0 on refresh and advanced before load-more, so showVipCoupons files
     * results under the page just requested.
     */
    private int pageIndex = 0;
    private long memberWid;

    /**
     * Creates a new instance of the fragment.
     *
     * @param memberWid The ID of the member whose coupons will be displayed.
     * @return A new instance of VipDetailsCouponsFragment.
     */
    public static VipDetailsCouponsFragment newInstance(long memberWid) {
        Bundle args = new Bundle();
        args.putLong("memberWid", memberWid);
        VipDetailsCouponsFragment fragment = new VipDetailsCouponsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cashier_fragment_vip_details_coupon;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    /**
     * Loads the arguments from the fragment's bundle.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        // newInstance always sets this key. A missing key would read as 0.
        memberWid = args.getLong("memberWid");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle extras) {
        super.onViewCreated(view, extras);
        initViews(view);
    }

    /**
     * Initializes the views and sets up the RecyclerView.
     *
     * @param view The root view of the fragment.
     */
    private void initViews(View view) {
        PullRecyclerView pullRecyclerView = view.findViewById(R.id.prv_cashier);

        couponAdapter = new OneTypeAdapter<>();
        couponAdapter.addViewItem(new VipDetailsCouponViewItem());

        // A two-column grid with 30dp spacing between items.
        PullListViewHelper.with(activity).setRecyclerView(pullRecyclerView, 2).setAdapter(couponAdapter)
                .setItemSpace(DisplayUtils.dp2px(activity, 30))
                .setEmptyView(R.layout.cashier_empty_view_list_vip_coupon)
                .setLoadingListener(new PullRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                        pageIndex = 0;
                        loadCoupons();
                    }

                    @Override
                    public void onLoadMore() {
                        pageIndex++;
                        loadCoupons();
                    }
                })
                .init();

        // Each coupon takes one of the two columns. With no data the single row, the empty view,
        // spans both.
        pullRecyclerView.setSpanSizeLookupStrategy(new PullRecyclerView.SpanSizeLookupStrategy() {
            @Override
            public int getSpanSize(int position) {
                if (couponAdapter.getDataList() != null && !couponAdapter.getDataList().isEmpty()) {
                    return 1;
                }
                return 2;
            }
        });
    }

    /**
     * Loads coupons for the specified member at the current page index.
     */
    protected void loadCoupons() {
        presenter.loadMemberCoupons(memberWid, pageIndex);
    }

    /**
     * Updates the UI with the list of VIP coupons.
     *
     * @param vipDetailsCouponVBaseListVO The list of coupons wrapped in a BaseListVO object. Can be null.
     */
    @Override
    public void showVipCoupons(@Nullable BaseListVO<VipDetailsCouponVO> vipDetailsCouponVBaseListVO) {
        // A null result leaves the current list unchanged.
        if (vipDetailsCouponVBaseListVO == null) {
            return;
        }
        couponAdapter.setPageData(pageIndex, vipDetailsCouponVBaseListVO.pageList);
    }
}
