/*
 * Renders a purchased goods row: title with tags, SKU info, activity tag, prices, quantity and
 * refund marks. bindData first styles the row by validity and item kind, then bindGoods attaches
 * the click handlers. Tapping the quantity opens a numeric keypad popup through
 * OnInputNumClickListener; a confirmed number is checked against the limit and stock and written
 * to the shared goods request. The close icon removes the item, sometimes after a confirmation
 * dialog. Every change ends with OrderGoodsListHelper.refreshGoodsListKeep, so the adapter's data
 * is rebuilt elsewhere rather than edited here.
 */
package com.wellatra.cashier.billing.adapter.checklist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnCancelListener;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.utils.BillingOverStockDlgUtils;
import com.wellatra.cashier.billing.vo.comfirm.GoodsSelectedShowVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.billing.utils.BillingPopuWindowUtils;
import com.wellatra.cashier.widget.VirGoodsRefundMarkView;
import com.wellatra.cashier.widget.tag.TagTextView;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.utils.ToastUtils;

public class ChecklistGoodsHolder extends BaseHolder<GoodsSelectedShowVO> {
    /**
     * Taken from itemView once in the constructor. Later code casts it to Activity for the keypad
     * and checks it against BaseActivity before removals.
     */
    public Context context;

    public TagTextView titleView;
    public ImageView closeView;
    public TextView skuInfoView;
    public VirGoodsRefundMarkView refundMarkView;
    public TextView activityTagView;
    public TextView currentPriceView;
    public TextView originalPriceView;
    public TextView invalidReasonView;

    public LinearLayout inputNumLayout;
    public TextView inputNumView;
    public TextView inputUnitView;
    /**
     * Shared between the keypad's sure and dismiss callbacks. The sure path sets it false so a
     * later dismiss keeps the typed number. It is reset to true whenever the edit ends without
     * being applied.
     */
    public boolean inputEnabled = true;

    public ChecklistGoodsHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_checklist_goods, parent, false));
        context = itemView.getContext();
    }

    @Override
    public void initView() {
        titleView = itemView.findViewById(R.id.tvTitle);
        closeView = itemView.findViewById(R.id.ivClose);
        skuInfoView = itemView.findViewById(R.id.tvSkuInfo);
        refundMarkView = itemView.findViewById(R.id.vgRefundMark);
        activityTagView = itemView.findViewById(R.id.tvActivityTag);
        currentPriceView = itemView.findViewById(R.id.tvCurrentPrice);
        originalPriceView = itemView.findViewById(R.id.tvOriginalPrice);
        invalidReasonView = itemView.findViewById(R.id.tvInvalidReason);

        inputNumLayout = itemView.findViewById(R.id.llInputNum);
        inputNumView = itemView.findViewById(R.id.tvInputNum);
        inputUnitView = itemView.findViewById(R.id.tvInputUnit);
    }

    @Override
    public void bindData(GoodsSelectedShowVO vo, int position) {
        if (vo == null) {
            return;
        }

        // Title and tags are drawn together by TagTextView, starting at offset 0.
        titleView.setTextTag(vo.title, 0, vo.getTags());
        // Empty SKU info collapses the line, so the row takes no space for it.
        skuInfoView.setVisibility(StringUtils.isEmpty(vo.skuInfo) ? View.GONE : View.VISIBLE);
        skuInfoView.setText(vo.skuInfo);

        if (!ObjectUtils.isEmpty(vo.activityTag)) {
            activityTagView.setVisibility(View.VISIBLE);
            // Only the first activity tag is shown, even when the list holds several.
            activityTagView.setText(vo.activityTag.get(0).text);
        } else {
            activityTagView.setVisibility(View.GONE);
        }
        String moneySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        // Concatenation shows "null" after the symbol if currentPrice is null.
        currentPriceView.setText(moneySymbol + vo.currentPrice);
        // Equal prices hide the original with INVISIBLE, not GONE, so the layout keeps its place.
        // A null currentPrice always falls to the else branch and shows the original price.
        if (vo.currentPrice != null && vo.currentPrice.equals(vo.originalPrice)) {
            originalPriceView.setVisibility(View.INVISIBLE);
        } else {
            originalPriceView.setVisibility(View.VISIBLE);
            originalPriceView.setText(moneySymbol + vo.originalPrice);
            // setFlags replaces the paint's flags outright, leaving strike-through and
            // anti-aliasing as the only ones set.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        // Concatenation with "" turns the numeric buyNum into display text.
        inputNumView.setText("" + vo.buyNum);

        // Invalid items hide the quantity box and show invalidReason in its place, with a greyed
        // title.
        if (vo.isValid()) {
            invalidReasonView.setVisibility(View.GONE);
            inputNumLayout.setVisibility(View.VISIBLE);
            titleView.setTextColor(context.getResources().getColor(R.color.color_191919));
            updateRefundMark(vo);
            // Virtual coupons and promotion suits get a grey box. bindGoods also leaves
            // them without a click listener.
            if (vo.isVirGoodsCoupon() || vo.isPromotionSuit()) {
                inputNumLayout.setBackgroundResource(R.drawable.cashier_bg_solid_e9eaee_corner_1_5);
                inputNumView.setTextColor(context.getResources().getColor(R.color.color_a2a5b6));
                inputUnitView.setTextColor(context.getResources().getColor(R.color.color_a2a5b6));
            } else {
                inputNumLayout.setBackgroundResource(R.drawable.cashier_bg_solid_white_stroke_d9d7dc_corner_1_5);
                inputNumView.setTextColor(context.getResources().getColor(R.color.color_191919));
                inputUnitView.setTextColor(context.getResources().getColor(R.color.color_61616A));
            }
        } else {
            inputNumLayout.setVisibility(View.GONE);
            invalidReasonView.setVisibility(View.VISIBLE);
            invalidReasonView.setText(vo.invalidReason);
            titleView.setTextColor(context.getResources().getColor(R.color.cashier_color_a2a5b6));
        }

        // Handlers are attached after styling on every bind, so a recycled row never keeps a
        // listener built for a previous item.
        bindGoods(vo);
    }

    public void bindGoods(GoodsSelectedShowVO vo) {
        // The same three conditions that grey the box in bindData decide editability here.
        // Clearing the listener stops a recycled row from editing the wrong item.
        if (vo.isValid() && !vo.isVirGoodsCoupon() && !vo.isPromotionSuit()) {
            inputNumLayout.setOnClickListener(new OnInputNumClickListener(itemView, vo));
        } else {
            inputNumLayout.setOnClickListener(null);
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keypad and dialogs need an activity. Without a BaseActivity the tap does
                // nothing.
                if (!(context instanceof BaseActivity)) {
                    return;
                }
                // The suit check comes first, so a promotion suit always gets its own confirmation
                // even when invalid. Other invalid goods are removed at once, without a dialog.
                if (vo.isPromotionSuit()) {
                    showConfirmDialog(context.getString(R.string.cashier_bill_remove_suit_goods_dlg_title));
                } else if (vo.isValid()) {
                    showConfirmDialog(context.getString(R.string.cashier_bill_remove_goods_dlg_title));
                } else {
                    removeGoods(vo.itemId);
                }
            }

            private void showConfirmDialog(String content) {
                FreeDP.Builder builder = FreeDP.builder(context);
                builder.setDialogType(5);
                builder.setContent(content);
                builder.setSureListener(new OnSureClickListener() {
                    @Override
                    public void onSureClick(View v) {

                        if (vo.isPromotionSuit()) {
                            // Suits are removed by skuKey, while single goods go by itemId through
                            // removeGoods.
                            OrderGoodsListHelper.ensureGoodsReq().removeSuitBySkuKey(vo.skuKey);
                            OrderGoodsListHelper.refreshGoodsListKeep();
                        } else {
                            removeGoods(vo.itemId);
                        }
                    }
                });
                builder.build().show();
            }

            // Removes from the shared request, then refreshes the list while keeping the current
            // state.
            private void removeGoods(int skuId) {
                OrderGoodsListHelper.ensureGoodsReq().removeGoodsBySkuId(skuId);
                OrderGoodsListHelper.refreshGoodsListKeep();
            }
        });
    }

    public final void updateRefundMark(GoodsSelectedShowVO vo) {
        // The any-time mark is shown for both the any-time and the any-and-auto kinds. The auto
        // mark is shown only for the second, so that kind displays both marks.
        int showAnyTimeMark = vo.isVGCouponAnyTime() || vo.isVGCouponAnyAndAuto() ? View.VISIBLE : View.GONE;
        int showAnyAutoMark = vo.isVGCouponAnyAndAuto() ? View.VISIBLE : View.GONE;
        int showNoMark = vo.isVGCouponNo() ? View.VISIBLE : View.GONE;
        refundMarkView.updateVisibility(showAnyTimeMark, showAnyAutoMark, showNoMark);
    }

    /**
     * An inner class, so it can use the holder's context and inputEnabled. It is also bound to the
     * vo it was created with, which is why bindGoods makes a new one on every bind.
     */
    public class OnInputNumClickListener implements View.OnClickListener {
        public View itemRoot;
        public TextView inputNumView;
        public GoodsSelectedShowVO vo;

        public OnInputNumClickListener(View itemRoot, GoodsSelectedShowVO vo) {
            this.itemRoot = itemRoot;
            // Looked up again from the row root, which hides the holder's field of the same name.
            this.inputNumView = itemRoot.findViewById(R.id.tvInputNum);
            this.vo = vo;
        }

        /**
         * The background goes on the number's parent container, the box that is highlighted while
         * editing.
         */
        public final void setBackgroundRes(final int bgRes) {
            ((View) inputNumView.getParent()).setBackground(context.getDrawable(bgRes));
        }

        @Override
        public void onClick(View v) {
            // Captured before the keypad opens, so cancel or dismiss can put the old number back.
            final String originalText = inputNumView.getText().toString().trim();

            // Blue marks the box as being edited until a dismiss or cancel restores the white
            // style.
            setBackgroundRes(R.drawable.cashier_bg_blue_round_corner_1_5);
            BillingPopuWindowUtils.showNumKeyBoardPopup((Activity) context, itemRoot.getWidth(), (View) inputNumView.getParent(), inputNumView,
                    //数量出错、点确定时
                    new OnSureClickListener() {
                        @Override
                        public void onSureClick(View v) {
                            // Set before the checks so that a dismiss caused by confirming does
                            // not restore originalText.
                            inputEnabled = false;
                            try {
                                String inputNum = inputNumView.getText().toString().trim();
                                // Empty input counts as 0, and 0 becomes 1. For example, "" or "0"
                                // both give a quantity of 1.
                                int num = TextUtils.isEmpty(inputNum) ? 0 : Integer.parseInt(inputNum);
                                if (num == 0) {
                                    num = 1;
                                }

                                //数量不能超过999
                                if (num > 999) {
                                    ToastUtils.show(context, R.string.cashier_notice_max_goods_num);
                                    inputEnabled = true;
                                    return;
                                }


                                // A true result stops here, with the stock dialog taking over. If
                                // the user cancels it, the listener restores originalText and the
                                // white background.
                                if (BillingOverStockDlgUtils.checkOverStockAndAdd(context, vo, num, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        if (inputEnabled) {
                                            inputNumView.setText(originalText);
                                        }
                                        inputEnabled = true;
                                        setBackgroundRes(R.drawable.cashier_bg_solid_white_stroke_d9d7dc_corner_1_5);
                                    }
                                })) {
                                    return;
                                }
                                //修改商品数量
                                OrderGoodsListHelper.ensureGoodsReq().alterGoodsNum(vo.itemId, num);
                                OrderGoodsListHelper.refreshGoodsListKeep();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).showToast("添加失败");
                                }
                            }
                        }
                    },
                    //dismiss时
                    new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Dismissing without a confirmed number, or after a rejected one, puts
                            // back the number shown before the keypad opened.
                            if (inputEnabled) {
                                inputNumView.setText(originalText);
                            }
                            inputEnabled = true;
                            setBackgroundRes(R.drawable.cashier_bg_solid_white_stroke_d9d7dc_corner_1_5);
                        }
                    }
            );
        }
    }
}
