/*
 * Drives coupon-code selection for the goods-list flow, where several coupons can be stacked and
 * each selection keeps a position index in `order`. onCouponSelected updates selectedCoupons,
 * writes them into the shared goods request from OrderGoodsListHelper and triggers a goods-list
 * refresh. Results come back as a local broadcast rather than a direct callback.
 * settlementReceiver caches the latest ConfirmOrderResponseVO and updates the list from it. The
 * receiver is registered in onViewCreated and unregistered in onDestroyView. The stacking limit
 * used during selection is read from that cached response, so it depends on a settlement broadcast
 * having arrived first.
 */
package com.wellatra.cashier.billing.fragment.couponcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.order.BaseOrderHelper;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.presenter.CouponCodePresenter;
import com.wellatra.cashier.billing.vo.CouponCodeVO;
import com.wellatra.cashier.billing.vo.comfirm.ConfirmOrderResponseVO;
import com.wellatra.cashier.billing.vo.comfirm.req.ConfirmOrderReqDiscountVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.ObjectUtils;

/**
 * 计费-优惠码
 */
@PresenterInject(CouponCodePresenter.class)
public class GoodsCouponCodeFragment extends BaseCouponCodeFragment {
    public static final String CLASS_NAME = GoodsCouponCodeFragment.class.getCanonicalName();
    public ConfirmOrderReqDiscountVO discountInfo;
    public ConfirmOrderResponseVO orderResponse;

    @Override
    public Long getWid() {
        return BaseOrderHelper.sharedCustomer == null ? null : ObjectUtils.validOrNull(BaseOrderHelper.getSharedCustomer().getWid());
    }

    @Override
    public void initDiscountInfo() {
        if (discountInfo == null) {
            discountInfo = OrderGoodsListHelper.ensureGoodsReq().getDiscountInfo();
        }
    }

    @Override
    public void onCouponSelected(int position, CouponCodeVO item) {
        // 更新选中元素
        if (item.isSelected) {
            // Deselecting renumbers the remaining coupons so their order values stay contiguous
            // from zero; e.g. A0, B1, C2 with B removed become A0, C1.
            item.order = null;//标记order
            selectedCoupons.remove(item);//已选中则移除
            for (int index = 0; index < selectedCoupons.size(); index++) {
                selectedCoupons.get(index).order = index;
            }
        } else {
            //活动类型9只保留当前选中的一张
            if (9 == item.getActivityType()) {
                // Activity type 9 wipes the list so that coupon stands alone; the removed items
                // keep their own isSelected and order values.
                selectedCoupons.clear();
            } else {
                // The stacking limit comes from orderResponse, which is set only by the settlement
                // broadcast handler.
                int max = orderResponse.getPaymentInfo().getSuperposableCouponNum();
                // At the limit, the outcome depends on isOnlySingleCoupon. When it is false, a
                // toast reports the maximum and the method returns without changing the selection
                // or the request. When it is true, the old selection is cleared and replaced; e.g.
                // max 1 with a single-coupon response swaps coupons.
                if (selectedCoupons.size() >= max) {
                    //判断不可叠加限制
                    if (!orderResponse.getPaymentInfo().isOnlySingleCoupon()) {
                        showToast(getString(R.string.cashier_coupon_max_count_tips, String.valueOf(max)));
                        return;
                    }
                    selectedCoupons.clear();
                }
                // order equals the list size before insertion, so the new coupon takes the next
                // index; e.g. two selected gives order 2.
                item.order = selectedCoupons.size();//选中时标记order
            }
            selectedCoupons.add(item);
        }
        //更新到请求参数中
        if (discountInfo != OrderGoodsListHelper.ensureGoodsReq().getDiscountInfo()) {
            //ConfirmOrderReqVO发生变更，旧的discountInfo需要重新赋值
            discountInfo = OrderGoodsListHelper.ensureGoodsReq().getDiscountInfo();
        }
        // The request's coupons and codes are rebuilt from scratch in selection order on every
        // tap.
        discountInfo.removeAllCouponsAndCodes();
        if (!ObjectUtils.isEmpty(selectedCoupons)) {
            // Any "unused" activity markers are dropped before adding real coupons, and only the
            // empty case below adds the type-6 marker back.
            removeUnusedActivities();
            for (CouponCodeVO tmp : selectedCoupons) {
                discountInfo.add2CouponsOrCodes(tmp.getActivityType(), tmp.convert2CouponRequestVO());
            }
        } else {
            // With no coupon left, an unused marker of activity type 6 is added to the request.
            addUnusedCouponActivity();
        }
        refreshOrder();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //清理结算列表用到的广播订阅
        BroadcastReceiverHelper.unregisterLocalReceiver(activity, settlementReceiver);
    }

    /**
     * 接收结算完成的广播 以更新
     */
    public BroadcastReceiver settlementReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver ignores null intents, other actions, and success broadcasts that carry
            // no response object.
            if (intent == null)
                return;
            String action = intent.getAction();
            if ("receiver.action.notify_settlement_succ".equals(action)) {
                if (intent.getSerializableExtra("intent_key.response_vo") == null)
                    return;
                // The settlement is flagged as refreshed before the list is updated from the
                // response.
                setSettlementRefreshed(true);
                handleSettlementSuccess(intent);
            }
        }

        /**
         * 处理结算完成的广播
         */
        public final void handleSettlementSuccess(Intent intent) {
            //缓存最后确认参数
            orderResponse = (ConfirmOrderResponseVO) intent.getSerializableExtra("intent_key.response_vo");
            //更新列表
            updateDiscountCombination(orderResponse.getPaymentInfo().getDiscountCombinationInfo());
            //更新优惠码
            updateDiscountInfo(orderResponse.getPaymentInfo().getDiscountInfo());
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the settlement-success action is subscribed, which is the single action onReceive
        // handles.
        super.onViewCreated(view, savedInstanceState);
        //订阅结算完成的列表更新广播
        BroadcastReceiverHelper.registerLocalReceiver(activity, new String[]{"receiver.action.notify_settlement_succ"}, settlementReceiver);
    }

    @Override
    public void removeAllActivities() {
        OrderGoodsListHelper.ensureGoodsReq().removeAllActivity();
        refreshOrder();
    }

    @Override
    public void refreshOrder() {
        // Unlike the consume flow, the refresh result is not returned here; it arrives through
        // settlementReceiver.
        OrderGoodsListHelper.refreshGoodsListKeep();
    }

    @Override
    public int getCouponType() {
        // Type 1 marks the goods flow; the consume fragment returns 2.
        return 1;
    }

    public void addUnusedCouponActivity() {
        OrderGoodsListHelper.ensureGoodsReq().addUnusedActivity(6);
    }

    public void removeUnusedActivities() {
        OrderGoodsListHelper.ensureGoodsReq().removeAllUnusedActivity();
    }
}
