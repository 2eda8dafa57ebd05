/*
 * Shows a read-only, two-column grid of coupons in a dialog, with a title that carries the coupon
 * count. showCoupons packs the coupon list into the fragment arguments. initView then builds the
 * grid and adapter and calls bindCoupons, which reads the list back, converts each CouponVO into
 * the row type the adapter shows and fills in the title. The confirm button only dismisses the
 * dialog.
 */
package com.wellatra.cashier.customer.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseDialogFragment;
import com.wellatra.cashier.customer.itemview.CusDetailsCouponViewItem;
import com.wellatra.cashier.customer.vo.CusDetailsCouponVO;
import com.wellatra.cashier.customer.vo.recharge.CouponVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看优惠劵列表
 */
public class BrowseCouponDlgFragment extends CashierBaseDialogFragment {

    /**
     * Log tag used by bindCoupons when the arguments or the coupons are missing.
     */
    private final String TAG = BrowseCouponDlgFragment.class.getCanonicalName();

    private TextView titleView;

    private OneTypeAdapter<CusDetailsCouponVO> couponAdapter;

    /**
     * Argument key shared by showCoupons, which writes the list, and bindCoupons, which reads it.
     */
    private static final String ARGS_KEY_COUPON_VOS = "bundle.key.coupon_vos";

    /**
     * 展示优惠劵列表
     *
     */
    public static void showCoupons(BaseActivity activity, List<CouponVO> couponVos) {
        // Does nothing for a null or finishing activity. The list is cast to Serializable to go
        // into the Bundle, so callers must pass a serializable list; bindCoupons later reads it
        // back as an ArrayList.
        if (null != activity && !activity.isFinishing()) {
            BrowseCouponDlgFragment dialogFragment = new BrowseCouponDlgFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARGS_KEY_COUPON_VOS, (Serializable) couponVos);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * 获取弹出框布局资源id
     */
    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_dialog_cus_browse_coupon;
    }

    @Override
    public void initView(View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        // 加载优惠劵列表
        PullRecyclerView recyclerView = rootView.findViewById(R.id.prv_cashier);
        // init adapter
        couponAdapter = new OneTypeAdapter<>();
        couponAdapter.setViewItem(new CusDetailsCouponViewItem());
        // init listView
        PullListViewHelper pullListViewHelper = PullListViewHelper.create(mBaseActivity);
        // Two columns; the span lookup below relies on this same count.
        pullListViewHelper.setupGrid(recyclerView, 2);
        pullListViewHelper.setAdapter(couponAdapter);
        pullListViewHelper.setPullRefreshEnabled(false);
        pullListViewHelper.setLoadMoreRootViewHeight(DisplayUtils.dp2px(mBaseActivity, 30));
        pullListViewHelper.setEmptyView(R.layout.cashier_empty_view_list_coupon);
        // 优惠劵为空时候，占满一整行显示
        recyclerView.setSpanSizeLookupStrategy(new PullRecyclerView.SpanSizeLookupStrategy() {
            @Override
            public int getSpanSize(int position) {
                // With no data the single cell takes both columns, so the empty view fills the
                // row; otherwise each coupon takes one of the two columns.
                if (null == couponAdapter.getData() || couponAdapter.getData().isEmpty()) {
                    return 2;
                }
                return 1;
            }
        });

        adjustHeight();

        // Runs last because it writes into titleView and couponAdapter, both set up above.
        bindCoupons();
    }

    /**
     * 绑定优惠劵
     */
    private void bindCoupons() {
        if (null == getArguments()) {
            LogUtils.log(TAG, "getArguments() is null");
            return;
        }

        @SuppressWarnings("unchecked")
        List<CouponVO> couponVos = (ArrayList<CouponVO>) getArguments().getSerializable(ARGS_KEY_COUPON_VOS);
        // On null or empty input the method stops before touching the title or the adapter, so the
        // dialog keeps the layout's title and an adapter with no data.
        if (ObjectUtils.isEmpty(couponVos)) {
            LogUtils.log(TAG, "coupons is empty");
            return;
        }

        String titlePattern = getString(R.string.cashier_customer_recharge_gift_coupon_title);
        // The count goes into the format pattern as a string, e.g. three coupons fill the pattern
        // with "3".
        titleView.setText(String.format(titlePattern, String.valueOf(couponVos.size())));

        List<CusDetailsCouponVO> cusDetailsCouponVos = new ArrayList<>();
        for (CouponVO couponVo : couponVos) {
            cusDetailsCouponVos.add(couponVo.convert2CusDetailsCouponVO());
        }

        couponAdapter.setData(cusDetailsCouponVos);
    }

    /**
     * 注册事件监听器
     */
    @Override
    public void addListener() {
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses even after the host's state has been saved, where a plain dismiss
                // could throw.
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * dialog 是否包含进度条
     */
    @Override
    public boolean includeProgressBar() {
        return false;
    }
}
