/*
 * Binds one purchased-goods row of the cashier order detail: title, quantity, optional SKU name,
 * line price, rights status, coupon marks and a leading tag picture drawn into the title. initView
 * looks up the row's views once, then bindData fills them from the item's skuGoodsInfo and hands
 * off to bindPrice, bindRightsStatus and bindCouponMarks. Those helpers read skuGoodsInfo without
 * checking it, relying on the check at the top of bindData. When rightsClickable is set, tapping
 * the status opens the refund record panel, so the row's context must be a CashierBaseActivity.
 */
package com.wellatra.cashier.notes.adapter.holder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.utils.NumberUtils;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.cashier.notes.vo.order.SkuGoodsInfo;
import com.wellatra.cashier.refund.fragment.RefundRecordsRightFragment;
import com.wellatra.cashier.vo.TagVO;
import com.wellatra.cashier.widget.VirGoodsRefundMarkView;
import com.wellatra.cashier.widget.tag.CashierTagView;
import com.wellatra.common.utils.BitmapUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;

/**
 * 商品项
 */
public class GoodsItemHolder extends BaseHolder<CashierDetailItemVO> {
    /**
     * When true, the rights status gets a right arrow and opens the refund record on tap; when
     * false the arrow is cleared.
     */
    public boolean rightsClickable;
    /**
     * Taken from the inflated row in the constructor; the status click handler casts it to
     * CashierBaseActivity.
     */
    public Context context;

    public TextView goodsTitleView;
    public TextView goodsNumView;
    public TextView skuStringView;
    public TextView singlePriceView;
    public TextView orderStatusView;

    public VirGoodsRefundMarkView refundMarkView;

    public GoodsItemHolder(LayoutInflater inflater, ViewGroup parent, boolean rightsClickable) {
        super(inflater.inflate(R.layout.cashier_item_cashier_detail_goods_item, parent, false));
        this.rightsClickable = rightsClickable;
        context = itemView.getContext();
    }

    @Override
    public void initView() {
        goodsTitleView = itemView.findViewById(R.id.tvGoodsTitle);
        goodsNumView = itemView.findViewById(R.id.tvGoodsNum);
        skuStringView = itemView.findViewById(R.id.tvSkuString);
        singlePriceView = itemView.findViewById(R.id.tvGoodsSinglePrice);
        orderStatusView = itemView.findViewById(R.id.tvGoodsOrderStatus);
        refundMarkView = itemView.findViewById(R.id.vgRefundMark);
    }

    @Override
    public void bindData(final CashierDetailItemVO vo, int position) {
        // Without an item or its goods info the bind stops here, so the views keep whatever an
        // earlier bind put in them.
        if (vo == null || vo.skuGoodsInfo == null) {
            return;
        }

        goodsTitleView.setText(vo.skuGoodsInfo.goodsTitle);
        goodsNumView.setText(String.valueOf(vo.skuGoodsInfo.skuNum));
        // An empty or null SKU name removes the line entirely rather than leaving a blank gap.
        skuStringView.setVisibility(StringUtils.isEmpty(vo.skuGoodsInfo.skuName)? View.GONE:View.VISIBLE);
        skuStringView.setText(vo.skuGoodsInfo.skuName);

        bindPrice(vo);
        bindRightsStatus(vo);
        bindCouponMarks(vo);
        // The title drawable is reset explicitly in both branches so a holder bound again never
        // keeps an earlier row's tag. There is no tag when tagInfo is absent or both tag lists are
        // empty.
        if (vo.skuGoodsInfo.tagInfo == null
                || (ObjectUtils.isEmpty(vo.skuGoodsInfo.tagInfo.goodsBizTag)
                && ObjectUtils.isEmpty(vo.skuGoodsInfo.tagInfo.activityTag))) {
            goodsTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            goodsTitleView.setCompoundDrawablePadding(0);
        } else {
            // An activity tag takes priority over a goods business tag, and only the first entry
            // is used: with activityTag [A] and goodsBizTag [B, C], A is shown.
            TagVO tagVO = !ObjectUtils.isEmpty(vo.skuGoodsInfo.tagInfo.activityTag) ?
                    vo.skuGoodsInfo.tagInfo.activityTag.get(0) :
                    vo.skuGoodsInfo.tagInfo.goodsBizTag.get(0);

            // The tag layout is inflated with no parent, styled, snapshotted to a bitmap and
            // attached as the title's left drawable, so it flows with the text instead of being a
            // separate view.
            View tagView = View.inflate(itemView.getContext(), R.layout.cashier_notes_detail_goods_tag, null);
            CashierTagView cashierTagView = tagView.findViewById(R.id.cashierTagView);
            // Fixed style of size 18, corner 8 and white text; the background is only overridden
            // when the tag carries its own colour string.
            cashierTagView.setTextSize(18).setText(tagVO.text).setCorners(8).setTextColor(0xFFFFFFFF).setVerticalPadding(3.5f).setHorizontalPadding(5f);
            if (StringUtils.isNotEmpty(tagVO.backgroundColor)) {
                cashierTagView.setBgColor(tagVO.backgroundColor);
            }
            cashierTagView.measureText().invalidate();
            Drawable drawable = new BitmapDrawable(BitmapUtils.viewToBitmap(tagView));
            goodsTitleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            goodsTitleView.setCompoundDrawablePadding(3);
        }
    }

    /**
     * 绑定维权信息
     */
    public final void bindRightsStatus(final CashierDetailItemVO vo) {
        if (orderStatusView == null) {
            return;
        }
        // A null rightsStatus means the item has no rights case, so the label is hidden and no
        // arrow or click handler is set.
        if (vo.skuGoodsInfo.rightsStatus == null) {
            orderStatusView.setVisibility(View.GONE);
            return;
        }
        orderStatusView.setVisibility(View.VISIBLE);
        orderStatusView.setText(vo.skuGoodsInfo.rightsStatusName);
        if (rightsClickable) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.cashier_ic_arrow_right_small);
            orderStatusView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            orderStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, not bind time: without an order number or rightsOrderId
                    // the tap is only logged. The null check also keeps the Long from being
                    // unboxed as null by putLong.
                    if (StringUtils.isEmpty(vo.orderNo) || vo.skuGoodsInfo == null || vo.skuGoodsInfo.rightsOrderId == null) {
                        LogUtils.log("CashierNotesDetailAdapter", "rightsOrderId info is null!");
                        return;
                    }
                    // The refund records fragment receives the rights order id under "rightId" and
                    // the "is_from_cashier" flag.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_from_cashier", true);
                    bundle.putLong("rightId", vo.skuGoodsInfo.rightsOrderId);
                    ((CashierBaseActivity) context).openRightFragment(RefundRecordsRightFragment.TAG, bundle);
                }
            });
        } else {
            orderStatusView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 绑定单项价格
     */
    public final void bindPrice(CashierDetailItemVO vo) {
        if (singlePriceView == null) {
            return;
        }
        // Gift items show the gift label in place of any amount.
        if (vo.skuGoodsInfo.isGift()) {
            singlePriceView.setText(R.string.cashier_cashier_notes_gift);
            return;
        }
        // The shown amount is the line total, unit price times quantity: price 12.50 with skuNum 3
        // gives 37.50, which is then formatted and prefixed with the current currency sign.
        BigDecimal totalPrice = vo.skuGoodsInfo.price.multiply(new BigDecimal(vo.skuGoodsInfo.skuNum));
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        singlePriceView.setText(currencySign + NumberUtils.formatMoney(totalPrice.doubleValue()));
    }


    /**
     * 绑定卡券标签信息
     */
    public final void bindCouponMarks(CashierDetailItemVO vo) {
        // The three marks are independent: AnyTime shows only the no-expiry mark, AnyAndAuto shows
        // both the no-expiry and auto-accept marks, and the No case shows the non-refundable mark.
        SkuGoodsInfo goodsInfo = vo.skuGoodsInfo;
        int 不过期 = goodsInfo.isVGCouponAnyTime() || goodsInfo.isVGCouponAnyAndAuto()? View.VISIBLE:View.GONE;
        int 自动接单 = goodsInfo.isVGCouponAnyAndAuto()? View.VISIBLE:View.GONE;
        int 不可退款 = goodsInfo.isVGCouponNo()? View.VISIBLE:View.GONE;
        refundMarkView.updateVisibility(不过期, 自动接单, 不可退款);
    }
}
