/*
 * Shows a gift row: a check box that turns sending all of an activity's gifts on or off, and a
 * container listing each gift with its count. A click flips sendGiftStatus on the row, then adds
 * the activity to or removes it from the shared order request's send-gift list, then asks the
 * goods list to refresh. The check box state after a click therefore comes from the rebound data,
 * not from the click itself. The container collapses when the row has no gifts.
 */
package com.wellatra.cashier.billing.adapter.atybenefit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitFlatVO;
import com.wellatra.cashier.billing.vo.atybenefit.AdaptGoodsVO;
import com.wellatra.common.utils.DisplayUtils;

public class GiftsViewHolder extends BaseHolder<ActivityBenefitFlatVO> {

    public CheckBox allGiftsCheckBox;
    public LinearLayout giftsContainer;
    public final int itemGap;
    public final int giftsBottomMargin;

    public GiftsViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_activity_benefit_gifts, parent, false));

        // Space above every gift after the first, converted once from 10dp to pixels per holder.
        itemGap  = DisplayUtils.dp2px(parent.getContext(), 10);
        giftsBottomMargin = DisplayUtils.dp2px(parent.getContext(), 15);
    }

    @Override public void initView() {
        allGiftsCheckBox = itemView.findViewById(R.id.cbGiftAll);
        giftsContainer = itemView.findViewById(R.id.llGifts);
    }

    @Override public void bindData(final ActivityBenefitFlatVO flatVO, int position) {
        allGiftsCheckBox.setChecked(flatVO.isSendAllGifts());
        allGiftsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Branches on the state before the click: if all gifts were being sent, this click
                // turns that off and drops the activity by its id.
                if (flatVO.isSendAllGifts()) {
                    // remove from send info
                    flatVO.sendGiftStatus = 0;
                    OrderGoodsListHelper.ensureGoodsReq().getDiscountInfo().removeFromSendGiftGoodsList(flatVO.activityId);
                } else {
                    // add to send info
                    flatVO.sendGiftStatus = 1;
                    OrderGoodsListHelper.ensureGoodsReq().getDiscountInfo().add2SendGiftGoodsList(flatVO.convert2SendGiftGoodsInfoReqVO());
                }
                // Runs after either branch so the list is rebound from the updated request.
                OrderGoodsListHelper.refreshGoodsListKeep();
            }
        });

        // Holders are reused, so gift views from a previous row are cleared before any are added.
        giftsContainer.removeAllViews();
        LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) giftsContainer.getLayoutParams();
        if (flatVO.giftGoodsList == null || flatVO.giftGoodsList.isEmpty()) {
            // Zero height and zero bottom margin hide the empty container while keeping it in the
            // layout for the next bind.
            lllp.height = 0;
            lllp.bottomMargin = 0;
            giftsContainer.setLayoutParams(lllp);
        } else {
            lllp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lllp.bottomMargin = giftsBottomMargin;
            giftsContainer.setLayoutParams(lllp);
            int idx = 0;
            for (AdaptGoodsVO vo : flatVO.giftGoodsList) {
                giftsContainer.addView(createGiftView(vo, idx++));
            }
        }
    }

    public final View createGiftView(AdaptGoodsVO vo, int index) {
        View view = View.inflate(itemView.getContext(), R.layout.cashier_item_activity_benefit_gifts_item, null);
        // The first gift gets no top padding, so three gifts get 0, itemGap and itemGap.
        view.setPadding(0, index == 0 ? 0 : itemGap, 0, 0);
        TextView textView = view.findViewById(R.id.tvGiftGoodsName);
        textView.setText(vo.goodsTitle);
        textView = view.findViewById(R.id.tvCanGiftAmount);
        // The count is shown followed by the unit 件.
        textView.setText(vo.buyNum + "件");
        return view;
    }

}
