/*
 * Lists the activity discounts that apply to the current order. Once the view is created it asks
 * the presenter for coupons, passing the order's channel type, business line and confirm-order
 * key. It then flattens the reply into one list in which each activity gives a title row followed
 * by one row per adapted goods item. Refresh and load-more are disabled, and an empty view with
 * its own image and hint is shown when there is nothing to list. The back button and the confirm
 * button both return to the billing right panel; item clicks do nothing.
 */
package com.wellatra.cashier.billing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.adapter.CouponActiveSelectAdapter;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;
import com.wellatra.cashier.billing.contract.CouponSelectContract;
import com.wellatra.cashier.billing.presenter.CouponSelectPresenter;
import com.wellatra.cashier.billing.vo.coupon.AdaptGoodsListVO;
import com.wellatra.cashier.billing.vo.coupon.CouponActiveShowVO;
import com.wellatra.cashier.billing.vo.coupon.CouponVO;
import com.wellatra.cashier.billing.vo.coupon.DiscountActivityInfoListVO;
import com.wellatra.cashier.billing.vo.coupon.DiscountPlanInfoListVO;
import com.wellatra.cashier.common.CashierParamsHelper;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import org.reactivestreams.Publisher;

/**
 * The presenter type is given through the annotation; loadCoupons casts the inherited presenter
 * field to the contract.
 */
@PresenterInject(value = CouponSelectPresenter.class)
public class CouponActiveSelectFragment extends MvpBaseFragment<CouponSelectContract.Presenter> implements CouponSelectContract.View, CashierBaseListAdapter.OnItemClickListener {
    private PullRecyclerView recyclerView;
    private CouponActiveSelectAdapter adapter;
    private ArrayList<CouponActiveShowVO> showList;
    private PullListViewHelper listHelper;
    private TextView sureView;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_coupon_active_list;
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        initViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list, helper and adapter are created in onCreate so they exist before onViewCreated
        // binds them. The adapter shares showList, so changes to that list appear after
        // adapter.refresh().
        initData();
    }

    public void initData() {
        showList = new ArrayList<>();
        listHelper = PullListViewHelper.create(getActivity());
        adapter = new CouponActiveSelectAdapter(getActivity(), showList);
    }

    /**
     * 刷新bottom栏的显示或隐藏
     */
    public void updateEmptyState() {
        //如果显示列表的数量为0，则bottom栏不显示
        if (showList.size() == 0) {
            ((View) sureView.getParent()).setVisibility(View.GONE);
        }
    }

    public void initViews() {
        // Stops the views from being bound and loaded a second time when initViews runs again.
        if (recyclerView != null) return;
        sureView = (TextView) findView(R.id.tvSure);
        sureView.setOnClickListener(this);
        recyclerView = (PullRecyclerView) findView(R.id.plv);
        listHelper.bind(recyclerView, false)
                .setShowEmptyView(true)
                .setAdapter(adapter)
                .setLoadMoreEnabled(false)
                .setRefreshEnabled(false)
                .setEmptyView(R.layout.cashier_empty_view_list)
                .setLoadingListener(new PullRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                        loadCoupons();
                    }

                    @Override
                    public void onLoadMore() {
                        loadCoupons();
                    }
                }).build();
        ((ImageView) (listHelper.getEmptyView().findViewById(R.id.ivEmptyImg))).setImageResource(R.drawable.cashier_no_use_active_coupon);
        ((TextView) listHelper.getEmptyView().findViewById(R.id.tvEmptyHint)).setText("暂无适用的活动优惠~");
        adapter.setOnItemClickListener(this);
        //设置标题
        naviBarHelper.setTitle("优惠活动");
        // Pull-to-refresh is off, so this call is the only trigger for the first load.
        loadCoupons();
    }

    @Override
    protected void onNaviLeftClick(View v) {
        ((CashierBaseActivity) activity).showRightFragment(BillRightContainerFragment.class.getCanonicalName(), true);
    }

    public void loadCoupons() {
        ((CouponSelectContract.Presenter) presenter).loadCoupons(CashierParamsHelper.getInstance()
                .newBuilder().put("channelType", OrderGoodsListHelper.getInstance().channelType)
                .put("bizLineType", OrderGoodsListHelper.getInstance().bizLineType)
                .put("confirmOrderKey", OrderGoodsListHelper.getInstance().confirmOrderKey).build());
    }

    @Override
    public void showCoupon(CouponVO couponVO) {
        // Only the first plan's first activity is checked. If it has no goods, the whole reply is
        // treated as empty and the list is cleared, even if later activities have goods.
        if (couponVO == null || ObjectUtils.isEmpty(couponVO.discountPlanInfoList)
                || ObjectUtils.isEmpty(couponVO.discountPlanInfoList.get(0).discountActivityInfoList)
                || ObjectUtils.isEmpty(couponVO.discountPlanInfoList.get(0).discountActivityInfoList.get(0).adaptGoodsList)) {
            showList.clear();
            recyclerView.refreshComplete();
            updateEmptyState();
            return;
        }
        showList.clear();
        Flowable.fromIterable(couponVO.discountPlanInfoList)
                .a(new Function<DiscountPlanInfoListVO, Publisher<DiscountActivityInfoListVO>>() {
                    @Override
                    public Publisher<DiscountActivityInfoListVO> apply(@NonNull DiscountPlanInfoListVO discountPlanInfoList) throws Exception {
                        return discountPlanInfoList.discountActivityInfoList == null ? Flowable.<DiscountActivityInfoListVO>empty()
                                : Flowable.fromIterable(discountPlanInfoList.discountActivityInfoList);
                    }
                }).a(new Function<DiscountActivityInfoListVO, Publisher<AdaptGoodsListVO>>() {
            @Override
            public Publisher<AdaptGoodsListVO> apply(DiscountActivityInfoListVO discountActivityInfoList) throws Exception {
                // Adds a title row with the activity and discount text before that activity's
                // goods rows, then yields its goods, or nothing when the goods list is null.
                CouponActiveShowVO couponActiveShowVO = new CouponActiveShowVO();
                couponActiveShowVO.isTitle = true;
                couponActiveShowVO.activityDescription = discountActivityInfoList.activityDescription;
                couponActiveShowVO.discountAmountText = discountActivityInfoList.discountDescription;
                showList.add(couponActiveShowVO);
                return discountActivityInfoList.adaptGoodsList == null ? Flowable.<AdaptGoodsListVO>empty()
                        : Flowable.fromIterable(discountActivityInfoList.adaptGoodsList);
            }
        }).a(new Consumer<AdaptGoodsListVO>() {
            @Override
            public void accept(@NonNull AdaptGoodsListVO adaptGoodsListVO) throws Exception {
                CouponActiveShowVO couponActiveShowVO = new CouponActiveShowVO();
                couponActiveShowVO.isTitle = false;
                couponActiveShowVO.goodsName = adaptGoodsListVO.goodsTitle;
                couponActiveShowVO.specification = adaptGoodsListVO.skuAttrInfoStr;
                // An origin sale price of 12.5 with a buy number of 3 gives "¥12.5 x3件".
                couponActiveShowVO.priceWithSum = "¥" + adaptGoodsListVO.originSalePrice + " x" + adaptGoodsListVO.buyNum + "件";
                couponActiveShowVO.deductionTypeList = (ArrayList) adaptGoodsListVO.deductionTypeList;
                // The discount amounts are copied only when the goods discount info exists;
                // otherwise the row keeps its defaults.
                if (adaptGoodsListVO.goodsDiscountInfo != null) {
                    couponActiveShowVO.membershipDiscountAmount = adaptGoodsListVO.goodsDiscountInfo.membershipDiscountAmount;
                    couponActiveShowVO.advancedActivityDiscountAmount = adaptGoodsListVO.goodsDiscountInfo.advancedActivityDiscountAmount;
                }
                showList.add(couponActiveShowVO);
            }
        });
        adapter.refresh();
        //刷新列表显示状态
        updateEmptyState();
    }

    @Override
    public void onItemClick(View view, Object data, int position) {

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Confirm reuses the back navigation; passing null works because onNaviLeftClick ignores
        // its view argument.
        if (v.getId() == R.id.tvSure)
            onNaviLeftClick(null);
    }
}
