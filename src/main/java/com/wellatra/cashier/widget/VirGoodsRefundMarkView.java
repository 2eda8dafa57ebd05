/*
 * Shows up to three refund-policy labels inflated from a layout into this frame, and hides the
 * whole frame when none of them should show. Every constructor inflates the layout and finds the
 * three labels, so updateVisibility works right after construction.
 */
package com.wellatra.cashier.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.cashier.R;

/**
 * 虚拟商品退款标签组件
 */
public class VirGoodsRefundMarkView extends FrameLayout {

    public TextView mTvAnyTimeRefund;
    public TextView mTvAutoRefundExpired;
    public TextView mTvNoRefund;

    public VirGoodsRefundMarkView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VirGoodsRefundMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VirGoodsRefundMarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VirGoodsRefundMarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this frame as root attaches the layout's views as children and returns
        // this frame, so the lookups search those children.
        View view = View.inflate(context, R.layout.cashier_item_checklist_goods_vg_refund_mark, this);
        mTvAnyTimeRefund = view.findViewById(R.id.tvAnyTimeRefund);
        mTvAutoRefundExpired = view.findViewById(R.id.tvAutoRefundExpired);
        mTvNoRefund = view.findViewById(R.id.tvNoRefund);
    }

    public void updateVisibility(int anyTimeRefundVisibility, int autoRefundExpiredVisibility, int noRefundVisibility) {
        // Each value is compared only with GONE, so INVISIBLE counts as shown and keeps the frame
        // visible.
        boolean isAny = View.GONE == anyTimeRefundVisibility;
        boolean isAuto = View.GONE == autoRefundExpiredVisibility;
        boolean isNot = View.GONE == noRefundVisibility;
        if (isAny && isAuto && isNot) {
            // The labels keep their earlier visibility here but are hidden along with the frame.
            // For example, (GONE, VISIBLE, GONE) shows the frame with only the second label.
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            this.mTvAnyTimeRefund.setVisibility(anyTimeRefundVisibility);
            this.mTvAutoRefundExpired.setVisibility(autoRefundExpiredVisibility);
            this.mTvNoRefund.setVisibility(noRefundVisibility);
        }
    }
}
