/*
 * Binds one goods row in the benefit list: name, spec, unit price, quantity, discount or
 * member-price options and a marketing tag. Every user action here edits the shared order request
 * from OrderGoodsListHelper.ensureGoodsReq() and then calls refreshGoodsListKeep. The row is
 * redrawn from that request rather than changed in place. Quantity changes first pass a stock
 * check that can stop them, and the static request helpers only forward to the instance methods.
 */
package com.wellatra.cashier.billing.adapter.atybenefit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.fragment.atybenefit.AtyBenefitPutGoodsListDlgFragment;
import com.wellatra.cashier.billing.utils.BillingOverStockDlgUtils;
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitFlatVO;
import com.wellatra.cashier.billing.vo.atybenefit.AdaptGoodsVO;
import com.wellatra.cashier.billing.vo.comfirm.req.ConfirmOrderReqVO;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuValueVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.widget.AddAndSubLayout;
import com.wellatra.common.utils.BigDecimalUtils;

public class GoodsViewHolder extends BaseHolder<ActivityBenefitFlatVO> {

    public View topLine;
    public TextView goodsNameText;
    public TextView specificationText;
    public TextView unitPriceText;
    public LinearLayout atyChooseLayout;
    public TextView atyDiscountText;
    public CheckBox vipCheckBox;
    public AddAndSubLayout countLayout;
    public TextView buyCountText;
    public RelativeLayout activityLayout;
    public TextView activityText;

    /**
     * Set in initView. The removal dialog, the stock check and the tag click all read it, so it
     * must be set before any of them run.
     */
    public Context context;

    public GoodsViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_activity_benefit_goods, parent, false));
    }

    @Override public void initView() {
        context = itemView.getContext();

        topLine = itemView.findViewById(R.id.topLine);
        goodsNameText = itemView.findViewById(R.id.tvGoodsName);
        specificationText = itemView.findViewById(R.id.tvSpecification);
        unitPriceText = itemView.findViewById(R.id.tvUnitPrice);
        atyChooseLayout = itemView.findViewById(R.id.llAtyChoose);
        atyDiscountText = itemView.findViewById(R.id.tvAtyDiscount);
        vipCheckBox = itemView.findViewById(R.id.cbAtyVip);
        countLayout = itemView.findViewById(R.id.addAndSubLay);
        buyCountText = itemView.findViewById(R.id.tvBuyCount);
        activityLayout = itemView.findViewById(R.id.rlActivity);
        activityText = itemView.findViewById(R.id.tvActivity);
    }

    @Override public void bindData(final ActivityBenefitFlatVO flatVO, int position) {
        topLine.setVisibility(flatVO.isShowTopLine ? View.VISIBLE : View.GONE);

        String moneySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        goodsNameText.setText(flatVO.goodsTitle);
        specificationText.setText(flatVO.skuAttrInfoStr);
        // The price is rounded to two places by round2 and prefixed with the current currency
        // sign.
        unitPriceText.setText(moneySymbol + BigDecimalUtils.round2(flatVO.salePrice));

        // Promotion suit rows show a fixed "X n" count in place of the plus/minus control. Both
        // branches write buyNum into both views, so whichever view is visible holds this row's
        // count.
        if (flatVO.isPromotionSuit()) {
            // buy count
            countLayout.setVisibility(View.GONE);
            countLayout.setCurrentNum(flatVO.buyNum);
            buyCountText.setVisibility(View.VISIBLE);
            buyCountText.setText("X" + flatVO.buyNum);
        } else {
            // add and sub count
            countLayout.setVisibility(View.VISIBLE);
            countLayout.setCurrentNum(flatVO.buyNum);
            buyCountText.setVisibility(View.GONE);
            buyCountText.setText("X" + flatVO.buyNum);
        }

        // 活动选择信息
        // 3折扣 17会员价
        if (flatVO.activityChooseInfo != null && !flatVO.activityChooseInfo.isEmpty()) {
            atyChooseLayout.setVisibility(View.VISIBLE);

            // Both option views start hidden and are shown only when a matching entry is found. A
            // list holding only a type 17 entry shows just the member check box.
            atyDiscountText.setVisibility(View.GONE);
            vipCheckBox.setVisibility(View.GONE);
            for (ActivityChooseInfoVO chooseInfo : flatVO.activityChooseInfo) {
                // Entries with no type are skipped, and types other than 3 and 17 are ignored.
                if (chooseInfo.activityType == null) continue;
                // 折扣
                if (3 == chooseInfo.activityType) {
                    atyDiscountText.setVisibility(View.VISIBLE);
                    // If several type 3 entries exist, the last one's text is what stays shown.
                    atyDiscountText.setText(chooseInfo.text);
                }
                // 会员价
                else if (17 == chooseInfo.activityType) {
                    bindChooseInfo(flatVO, chooseInfo);
                }
            }
        } else {
            atyChooseLayout.setVisibility(View.GONE);
        }

        countLayout.setOnIconClickListener(new AddAndSubLayout.OnIconClickListener() {
            @Override public boolean onSubClick(int num) {
                // At a count of 1 or less, minus asks to remove the goods through a confirm dialog
                // instead of going lower. This path is the only one in this listener that returns
                // true to AddAndSubLayout.
                if (flatVO.buyNum <= 1) {
                    requestRemoveGoods(GoodsViewHolder.this, flatVO.itemId);
                    return true;
                } else {
                    // 向下减也要检测库存
                    // -1表示减
                    requestAddGoods(GoodsViewHolder.this, flatVO.convert2GoodsSkuValueVO(), -1);
                    return false;
                }
            }

            @Override public boolean onAddClick(int num) {
                // 向上加要检测库存
                // +1表示加
                requestAddGoods(GoodsViewHolder.this, flatVO.convert2GoodsSkuValueVO(), 1);
                // addStatus +1 means one more. It uses the same path as minus, so the stock check
                // can block it.
                return false;
            }
        });

        // 营销标签
        bindActivityTag(flatVO);
    }

    /** 营销标签 */
    public final void bindActivityTag(final ActivityBenefitFlatVO flatVO) {
        // With no tag info, the whole tag area is hidden.
        if (flatVO.activityTagInfo == null) {
            activityLayout.setVisibility(View.GONE);
        } else {
            activityLayout.setVisibility(View.VISIBLE);
            final AdaptGoodsVO.ActivityTagInfo tagInfo = flatVO.activityTagInfo;
            activityText.setText(tagInfo.discountDescription);
            activityText.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    try {
                        // Both ids arrive as strings. If either is not numeric, the exception is
                        // caught and no dialog opens.
                        long activityId = Long.parseLong(tagInfo.activityId);
                        int activityType = Integer.parseInt(tagInfo.activityType);
                        // The holder's context is cast to CashierBaseActivity, so this only works
                        // when the list sits in that kind of activity.
                        AtyBenefitPutGoodsListDlgFragment.show((CashierBaseActivity) getHolderContext(GoodsViewHolder.this), activityId, activityType, flatVO.itemId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /** 绑定不同活动类型(会员的点击状态) */
    public final void bindChooseInfo(final ActivityBenefitFlatVO flatVO, final ActivityChooseInfoVO chooseInfo) {
        // If either argument is null, the check box keeps the hidden state bindData gave it.
        if (flatVO != null && chooseInfo != null) {
            vipCheckBox.setVisibility(View.VISIBLE);
            // A null status is shown as unchecked.
            vipCheckBox.setChecked(chooseInfo.status != null ? chooseInfo.status : false);
            vipCheckBox.setText(chooseInfo.text);
            vipCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // 更新数据
                    chooseInfo.status = chooseInfo.status == null ? true : !chooseInfo.status;
                    // 刷新页面
                    ConfirmOrderReqVO reqVO = OrderGoodsListHelper.ensureGoodsReq();
                    reqVO.alterGoodsAtyChooseInfo(flatVO.itemId, flatVO.activityChooseInfo);
                    OrderGoodsListHelper.refreshGoodsListKeep();
                }
            });
        }
    }

    public final void showRemoveGoodsDialog(final int itemId) {
        FreeDP.Builder builder = FreeDP.builder(context);
        builder.setDialogType(5);
        builder.setContent(context.getString(R.string.cashier_bill_remove_goods_dlg_title));
        // The dialog cannot be dismissed by back or an outside touch, only through its buttons.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setSureListener(new OnSureClickListener() {
            @Override public void onSureClick(View v) {
                ConfirmOrderReqVO reqVO = OrderGoodsListHelper.ensureGoodsReq();
                // The row's itemId is the value the removal matches on.
                reqVO.removeGoodsBySkuId(itemId);
                OrderGoodsListHelper.refreshGoodsListKeep();
            }
        });
        FreeDP dlg = builder.build();
        dlg.show();
    }

    //region request
    public static void requestRemoveGoods(GoodsViewHolder holder, int itemId) {
        holder.showRemoveGoodsDialog(itemId);
    }

    public static void requestAddGoods(GoodsViewHolder holder, GoodsSkuValueVO skuValueVO, int addStatus) {
        holder.addGoodsToOrder(skuValueVO, addStatus);
    }
    //endregion

    public static Context getHolderContext(GoodsViewHolder holder) {
        return holder.context;
    }

    public final void addGoodsToOrder(GoodsSkuValueVO vo, int addStatus) {
        // When the stock check returns true, this method stops without touching the request or
        // refreshing.
        if (BillingOverStockDlgUtils.checkOverStockAndAdd(context, vo, addStatus, null)) {
            return;
        }

        // The list is refreshed only when addGoodsVO reports true.
        if (OrderGoodsListHelper.ensureGoodsReq().addGoodsVO(vo, addStatus)) {
            OrderGoodsListHelper.refreshGoodsListKeep();
        }
    }
}
