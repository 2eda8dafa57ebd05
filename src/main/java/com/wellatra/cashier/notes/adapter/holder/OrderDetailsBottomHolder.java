/*
 * Bottom section of an order's detail view. The base holder fills the shared payment fields, and
 * this class adds a coupon lookup entry for virtual orders and the buyer's remark. Both initView
 * and bindData call the base first, so inherited views exist and are bound before these extras. A
 * null item still reaches the base bind and then stops.
 */
package com.wellatra.cashier.notes.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.dialog.SeeVGCouponDlgFragment;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.cashier.notes.vo.SeeVGCouponBO;
import com.wellatra.common.utils.StringUtils;

/**
 * 收银台-订单详情
 */
public class OrderDetailsBottomHolder extends BaseDetailsBottomHolder {

    /**
     * The coupon entry is shown or hidden by its parent row together with couponDividerView.
     */
    public TextView couponSeeView;
    public View couponDividerView;

    /**
     * The remark label, text and divider always change visibility together through
     * setRemarkVisibility.
     */
    public TextView remarkTipsView;
    public TextView remarkView;
    public View remarkDividerView;

    public OrderDetailsBottomHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_cashier_detail_pay_detail, parent, false));
    }

    @Override
    public void initView() {
        super.initView();
        couponSeeView = itemView.findViewById(R.id.tv_coupon_see);
        couponDividerView = itemView.findViewById(R.id.tv_coupon_buttom_line);
        remarkTipsView = itemView.findViewById(R.id.tv_order_remark_tips);
        remarkView = itemView.findViewById(R.id.tv_order_remark);
        remarkDividerView = itemView.findViewById(R.id.tv_order_remark_buttom_line);
    }

    @Override
    public void bindData(final CashierDetailItemVO vo, int position) {
        super.bindData(vo, position);
        if (vo == null) {
            return;
        }
        bindCoupon(vo);
        bindRemark(vo);
    }


    /**
     * 绑定订单备注
     */
    public final void bindRemark(final CashierDetailItemVO vo) {

        // A null or empty remark hides all three remark views; otherwise they are shown with the
        // text.
        if (StringUtils.isNotEmpty(vo.buyerRemark)) {
            setRemarkVisibility(View.VISIBLE);
            remarkView.setText(vo.buyerRemark);
        } else {
            setRemarkVisibility(View.GONE);
        }
    }


    /**
     * 绑定优惠券显示
     */
    public final void bindCoupon(final CashierDetailItemVO vo) {
        // With no deliveryDetail the coupon views and click handler are left unchanged from any
        // earlier bind.
        if (vo.deliveryDetail == null) {
            return;
        }
        // Only virtual orders show the coupon entry; the whole parent row is hidden otherwise, and
        // the click handler is set to null in that case.
        final int isVisibility = vo.isVirtualOrder() ? View.VISIBLE : View.GONE;
        ((ViewGroup) couponSeeView.getParent()).setVisibility(isVisibility);
        couponDividerView.setVisibility(isVisibility);
        //查券点击事件
        couponSeeView.setOnClickListener((View.GONE == isVisibility) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap opens the coupon dialog for this order, built from the goods title and
                // order number; the inherited context must be a BaseActivity.
                SeeVGCouponBO couponBO = new SeeVGCouponBO();
                couponBO.setTitle(vo.skuGoodsInfo.goodsTitle);
                couponBO.setOrderNo(vo.orderNo);
                SeeVGCouponDlgFragment.show((BaseActivity) context, couponBO);
            }
        });

    }

    /**
     * Single switch for the three remark views, so they cannot get out of step.
     */
    public final void setRemarkVisibility(int visibility) {
        remarkTipsView.setVisibility(visibility);
        remarkView.setVisibility(visibility);
        remarkDividerView.setVisibility(visibility);
    }

}
