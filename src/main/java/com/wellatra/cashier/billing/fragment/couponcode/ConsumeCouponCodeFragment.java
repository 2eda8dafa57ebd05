/*
 * Drives coupon-code selection for the consume billing flow, allowing only one selected coupon at
 * a time. When a coupon is tapped, onCouponSelected rewrites the discount section of the shared
 * consume request held by OrderConsumeHelper. It then calls refreshOrder, which resubmits the
 * consume order. The response callback marks the settlement as refreshed and pushes the returned
 * combination and discount info back into the list.
 */
package com.wellatra.cashier.billing.fragment.couponcode;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.billing.common.order.BaseOrderHelper;
import com.wellatra.cashier.billing.common.order.OrderConsumeHelper;
import com.wellatra.cashier.billing.contract.OrderConsumeUpdateContract;
import com.wellatra.cashier.billing.presenter.CouponCodePresenter;
import com.wellatra.cashier.billing.vo.CouponCodeVO;
import com.wellatra.cashier.billing.vo.comfirm.req.ConfirmOrderReqDiscountVO;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;
import com.wellatra.common.utils.ObjectUtils;

/**
 * 计费-优惠码
 */
@PresenterInject(CouponCodePresenter.class)
public class ConsumeCouponCodeFragment extends BaseCouponCodeFragment {
    public static final String CLASS_NAME = ConsumeCouponCodeFragment.class.getName();
    public OrderConsumeHelper orderConsumeHelper;
    public ConfirmOrderReqDiscountVO discountInfo;

    @Override
    public Long getWid() {
        // Yields null when no shared customer is set; otherwise the shared customer's wid is
        // passed through ObjectUtils.validOrNull.
        return BaseOrderHelper.sharedCustomer == null ? null : ObjectUtils.validOrNull(BaseOrderHelper.getSharedCustomer().getWid());
    }

    @Override
    public void initDiscountInfo() {
        // The discount section is cached only on first call; onCouponSelected re-reads it if the
        // request object has been replaced since.
        if (discountInfo == null) {
            discountInfo = OrderConsumeHelper.ensureConsumeReq().getDiscountInfo();
        }
    }

    /**
     * The item's own isSelected flag is only read here, never flipped; only the previously
     * selected coupon is explicitly cleared when a different one is chosen.
     */
    @Override
    public void onCouponSelected(int position, CouponCodeVO item) {
        // 更新选中元素
        if (item.isSelected)
            selectedCoupons.clear();//计费只允许单选
        else {
            // Enforces single selection: the prior coupon is unflagged and dropped before the new
            // one is added, so the list holds at most one entry.
            if (!ObjectUtils.isEmpty(selectedCoupons)) {
                selectedCoupons.get(0).isSelected = false;
                selectedCoupons.clear();
            }
            selectedCoupons.add(item);
        }
        //更新到请求参数中
        if (discountInfo != OrderConsumeHelper.ensureConsumeReq().getDiscountInfo()) {
            //ConfirmOrderReqVO发生变更，旧的discountInfo需要重新赋值
            discountInfo = OrderConsumeHelper.ensureConsumeReq().getDiscountInfo();
        }
        // Coupons and codes are wiped and rebuilt from selectedCoupons, so the request mirrors the
        // current selection exactly.
        discountInfo.removeAllCouponsAndCodes();
        if (!ObjectUtils.isEmpty(selectedCoupons)) {
            CouponCodeVO tmp = selectedCoupons.get(0);
            // The coupon-enabled flag is true only when the chosen coupon's activity type is 6.
            OrderConsumeHelper.ensureConsumeReq().updateUseCouponEnabled(6 == tmp.getActivityType());
            discountInfo.add2CouponsOrCodes(tmp.getActivityType(), tmp.convert2CouponRequestVO());
        } else {
            // With nothing selected, the coupon-enabled flag is reset to false.
            OrderConsumeHelper.ensureConsumeReq().updateUseCouponEnabled(false);
        }
        refreshOrder();
    }

    @Override
    public void removeAllActivities() {
        OrderConsumeHelper.ensureConsumeReq().removeAllActivity();
        refreshOrder();
    }

    @Override
    public void refreshOrder() {
        // The helper and its view callback are created once and reused, so later refreshes reuse
        // the same listener.
        if (orderConsumeHelper == null) {
            orderConsumeHelper = OrderConsumeHelper.create(activity);
            orderConsumeHelper.setView(new OrderConsumeUpdateContract.View() {
                @Override
                public void showConsumeOrderResult(ConsumeOrderResponseVO responseVO) {
                    setSettlementRefreshed(true);
                    //更新列表
                    updateDiscountCombination(responseVO.getPaymentInfo().getDiscountCombinationInfo());
                    //更新优惠码
                    updateDiscountInfo(responseVO.getPaymentInfo().getDiscountInfo());
                }
            });
        }
        orderConsumeHelper.submitConsumeOrder();
    }


    @Override
    public int getCouponType() {
        // Type 2 marks the consume flow; GoodsCouponCodeFragment returns 1.
        return 2;
    }
}
