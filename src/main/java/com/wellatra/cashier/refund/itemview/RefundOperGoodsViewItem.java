/*
 * Supplies the editable row for one refundable goods line. bind fills the shared basic info and
 * then picks one of four layouts. Gifts show a fixed zero amount. Lines without rights types get
 * an editable amount and no refund way. A single rights type gets a read-only amount plus a text
 * hint. Two or more rights types get an editable amount and a radio group choosing
 * return-and-refund (1) or refund-only (2). Amount edits go through showAmountKeyboard, which
 * stores a capped applyAmount in the SkuGoodsInfo, and both amount and way changes notify
 * OnUpdateRefundAmountListener.
 */
package com.wellatra.cashier.refund.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.notes.vo.order.SkuGoodsInfo;
import com.wellatra.cashier.refund.vo.RefundUpdatingVO;
import com.wellatra.cashier.utils.FontStyleUtils;
import com.wellatra.cashier.utils.NumKeyboardPopUtils;
import com.wellatra.cashier.widget.VirGoodsRefundMarkView;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

public class RefundOperGoodsViewItem extends FreeTypeListenerViewItem<SkuGoodsInfo> {
    /**
     * Log tag used when amount or rights type parsing fails.
     */
    public static final String TAG = "RefundOperGoodsViewItem";

    /**
     * Read once at construction; prefixes every amount shown and is stripped from keyboard input
     * before parsing.
     */
    public final String symbol;
    public OnUpdateRefundAmountListener updateListener;

    public RefundOperGoodsViewItem() {
        symbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
    }

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RefundOperGoodsItemVH(inflater.inflate(R.layout.cashier_item_refund_oper_goods, parent, false), listener);
    }

    public void setListener(OnUpdateRefundAmountListener listener) {
        this.updateListener = listener;
    }

    /**
     * Fired after a row changes an item's applyAmount or rightsType.
     */
    public interface OnUpdateRefundAmountListener {
        void onUpdate();
    }

    public class RefundOperGoodsItemVH extends FreeTypeViewHolder<SkuGoodsInfo> {

        public Context context;

        // 选中和未选中
        public CheckBox selectBox;
        // 商品标题
        public TextView titleView;

        // sku名称
        public TextView skuNameView;

        // sku条码
        public TextView skuCodeView;

        // 价格
        public TextView priceView;

        // 规格数量
        public TextView skuNumView;

        // 退款方式组
        public RadioGroup refundWayGroup;

        // 退货退款
        public RadioButton refundAndStockButton;

        // 仅退款
        public RadioButton refundButton;

        // 退款方式，只有一种选择时
        public TextView refundWayOnlyView;
        /**
         * Shows the virtual goods coupon tags; updateRefundMarks sets its three visibilities from
         * the item on each non-gift bind.
         */
        public VirGoodsRefundMarkView refundMarkView;

        // 退款金额可操作区域
        public RelativeLayout amountArea;
        // 退款金额
        public TextView refundAmountView;
        // 退款金额编辑状态
        public boolean editing;

        /**
         * Passes the item click listener to the base holder; bind registers it for the current
         * position through setClickListener.
         */
        public RefundOperGoodsItemVH(View itemView, OnItemClickListener<SkuGoodsInfo> listener) {
            super(itemView, listener);
        }

        @Override
        public void bindViews(View view) {
            context = view.getContext();
            selectBox = view.findViewById(R.id.cb_select_status);

            titleView = view.findViewById(R.id.tv_title);
            skuNameView = view.findViewById(R.id.tv_sku_name);
            skuCodeView = view.findViewById(R.id.tv_sku_code);

            priceView = view.findViewById(R.id.tv_price);
            skuNumView = view.findViewById(R.id.tv_sku_num);

            refundWayGroup = view.findViewById(R.id.rg_refund_way);
            refundAndStockButton = view.findViewById(R.id.rb_refund_and_stock);
            refundButton = view.findViewById(R.id.rb_refund);
            refundWayOnlyView = view.findViewById(R.id.tv_refund_way_only);
            refundMarkView = view.findViewById(R.id.vg_refund_mark);

            amountArea = view.findViewById(R.id.rl_amount_area);
            refundAmountView = view.findViewById(R.id.tv_refund_amount);
            FontStyleUtils.applyDinBoldFont(refundAmountView);
        }

        /**
         * Tag rules: the first tag shows for VGCouponAnyTime or VGCouponAnyAndAuto, the second
         * only for VGCouponAnyAndAuto, the third only for VGCouponNo. An AnyAndAuto item therefore
         * shows the first two tags.
         */
        public final void updateRefundMarks(SkuGoodsInfo item) {
            // 虚拟商品券标签显隐
            int anyTimeVisibility = item.isVGCouponAnyTime() || item.isVGCouponAnyAndAuto()
                    ? View.VISIBLE : View.GONE;

            int anyMaVisibility = item.isVGCouponAnyAndAuto() ? View.VISIBLE : View.GONE;

            int virVisibility = item.isVGCouponNo() ? View.VISIBLE : View.GONE;

            refundMarkView.updateVisibility(anyTimeVisibility, anyMaVisibility, virVisibility);
        }

        /**
         * Prefixes the rights type's display value with 仅支持 ("only supports").
         */
        public final String buildRefundWayHint(String value) {
            return "仅支持" + value;
        }

        /**
         * Shared by every branch of bind, gifts included; an empty SKU name or bar code hides its
         * view instead of leaving stale text on a recycled row.
         */
        public final void bindBasicInfo(SkuGoodsInfo item) {
            // 选中状态
            selectBox.setChecked(item.isSelected);
            // title
            titleView.setText(item.goodsTitle);
            // 规格名称
            if (StringUtils.isNotEmpty(item.skuName)) {
                skuNameView.setVisibility(View.VISIBLE);
                skuNameView.setText(item.skuName);
            } else {
                skuNameView.setVisibility(View.GONE);
            }
            // 商品编码
            if (StringUtils.isNotEmpty(item.skuBarCode)) {
                skuCodeView.setVisibility(View.VISIBLE);
                skuCodeView.setText(context.getString(R.string.cashier_refund_right_sku_code, item.skuBarCode));
            } else {
                skuCodeView.setVisibility(View.GONE);
            }
            // 数量
            skuNumView.setText(context.getString(R.string.cashier_count_num_goods, String.valueOf(item.skuNum)));
        }

        @Override
        public void bind(Object param, final int position, final SkuGoodsInfo item) {
            if (null == item) {
                return;
            }
            // 选择事件
            setClickListener(position, item);

            // 基本信息
            bindBasicInfo(item);

            // Gifts return here, so they never get the marks, the editable amount or the radio
            // group listener.
            if (item.isGift()) {
                // 赠品局部
                bindGift(item);
                return;
            }

            // 实付款
            priceView.setText(symbol + BigDecimalUtils.round2(item.price));

            // 商品标签局部
            updateRefundMarks(item);

            // rightsTypeList picks the layout: null or empty gives free amount entry, one entry
            // gives a fixed way, more entries give a choice.
            List<RefundUpdatingVO.RightsTypeVO> rightsTypeList = item.rightsTypeList;
            // rightsTypeList 为空或者长度为0，即为退金额模式
            if (null == rightsTypeList || rightsTypeList.isEmpty()) {
                // 退款金额局部
                bindRefundAmount(item);
                // 退款方式局部
                setRefundWayVisibility(item.isVirGoodsCoupon(), View.GONE, View.GONE);
                return;
            }

            // Exactly one rights type: the amount is locked and rightsType is taken from that
            // entry's label.
            if (1 == item.rightsTypeList.size()) {
                // 有一种退款权益，退款方式用文字描述
                // 退款金额局部
                bindSingleRightAmount(item);
                // 退款方式局部,退款方式用文字描述
                setRefundWayVisibility(item.isVirGoodsCoupon(), View.VISIBLE, View.GONE);
                // Runs on every bind, so rightsType is reset to the single entry's label each time
                // the row is shown.
                parseRightsType(item);
                refundWayOnlyView.setText(buildRefundWayHint(item.rightsTypeList.get(0).getValue()));
                return;
            }

            // 退款金额局部
            bindRefundAmount(item);

            // 有多种退款方式
            setRefundWayVisibility(item.isVirGoodsCoupon(), View.GONE, View.VISIBLE);

            // With several ways, a missing choice defaults to 1, return-and-refund, and is written
            // back so later binds and totals see it.
            if (null == item.rightsType) {
                // 默认值
                item.rightsType = 1;
            }
            // The old listener is detached first so the setChecked calls below, which sync a
            // recycled row to this item, don't fire onCheckedChanged, overwrite rightsType or
            // notify the listener.
            refundWayGroup.setOnCheckedChangeListener(null);
            // Any rightsType other than 1 checks the refund-only button.
            refundButton.setChecked(!item.rightsType.equals(1));
            refundAndStockButton.setChecked(item.rightsType.equals(1));

            // 未选中商品时拦截触摸事件
            View.OnTouchListener onTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the touch, so an unselected item gets a toast and
                    // its refund way can't change. A selected item returns false and the button
                    // handles the tap.
                    return validateSelected(item);
                }
            };
            // 仅退款
            refundButton.setOnTouchListener(onTouchListener);
            // 退货退款
            refundAndStockButton.setOnTouchListener(onTouchListener);

            // 退款方式
            refundWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any checked id other than rb_refund maps to 1, return-and-refund.
                    item.rightsType = checkedId == R.id.rb_refund ? 2 : 1;
                    if (updateListener != null) {
                        updateListener.onUpdate();
                    }
                }
            });
        }

        /**
         * 单一退款方式时的金额绑定，不可修改
         */
        public final void bindSingleRightAmount(SkuGoodsInfo item) {
            // 不可点击修改金额
            amountArea.setOnClickListener(null);
            // The grey colour and the removed click apply whether or not the item is selected;
            // only the text depends on selection.
            refundAmountView.setTextColor(context.getResources().getColor(R.color.cashier_color_d9d7dc));

            if (item.isSelected) {
                refundAmountView.setText(symbol + BigDecimalUtils.round2(item.applyAmount).toString());
            } else {
                // Unselected rows show "-" in place of an amount.
                refundAmountView.setText("-");
            }
        }

        /**
         * 退款金额绑定，选中时可修改
         */
        public final void bindRefundAmount(final SkuGoodsInfo item) {
            // 根据选中绑定
            if (item.isSelected) {
                // 可选中
                refundAmountView.setTextColor(context.getResources().getColor(R.color.cashier_color_19));
                refundAmountView.setText(symbol + BigDecimalUtils.round2(item.applyAmount).toString());
                // A new listener capturing the current item is set on each bind, so a recycled row
                // edits the item it now shows.
                amountArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAmountKeyboard(item);
                    }
                });
            } else {
                // 不可选中
                refundAmountView.setText("-");
                refundAmountView.setTextColor(context.getResources().getColor(R.color.cashier_color_d9d7dc));
                // Clearing the listener keeps a recycled row from opening the keyboard for an
                // earlier item.
                amountArea.setOnClickListener(null);
            }
        }

        /**
         * 赠品信息绑定
         */
        public final void bindGift(SkuGoodsInfo item) {
            refundAmountView.setTextColor(context.getResources().getColor(R.color.cashier_color_d9d7dc));
            amountArea.setOnClickListener(null);
            // Fixed zero display; the gift's applyAmount is neither read nor changed here.
            refundAmountView.setText(symbol + "0.00");
            List<RefundUpdatingVO.RightsTypeVO> rightsTypeList = item.rightsTypeList;
            // rightsTypeList 为空或者长度为0，即为退金额模式
            if (null == rightsTypeList || rightsTypeList.isEmpty()) {
                // Gifts pass false rather than isVirGoodsCoupon, so the coupon rule never hides
                // their refund-way views.
                setRefundWayVisibility(false, View.GONE, View.GONE);
            } else {
                // 有退款权益，退款方式用文字描述
                setRefundWayVisibility(false, View.VISIBLE, View.GONE);
                parseRightsType(item);
                // Only the first rights type is shown for a gift, even when there are several.
                refundWayOnlyView.setText(buildRefundWayHint(item.rightsTypeList.get(0).getValue()));
            }
            // 赠品
            priceView.setText(R.string.cashier_cashier_notes_gift);
        }

        /**
         * 检测是否选中
         */
        public final boolean validateSelected(SkuGoodsInfo item) {
            // 点击是否有效
            if (!item.isSelected) {
                // 提示未点击选中商品
                ToastUtils.show(context, "请先选中商品");
                // true means the touch is consumed and the tap is blocked.
                return true;
            } else {
                return false;
            }
        }

        /**
         * 弹出金额输入键盘
         */
        public final void showAmountKeyboard(SkuGoodsInfo item) {
            // Set before the popup opens and cleared only after a successful confirm, which lets
            // the dismiss listener tell a cancelled or failed edit from a finished one.
            editing = true;
            // 点击前的退款金额
            final String ractualRefundPricein = refundAmountView.getText().toString().trim();
            // The context is cast to Activity, so the row must be inflated from an activity
            // context.
            NumKeyboardPopUtils.showMoneyKeyboardLeft((Activity) context, refundAmountView,
                    refundAmountView, new OnSureClickListener() {
                        @Override
                        public void onSureClick(View view) {
                            //输入结果计算退款金额
                            try {
                                String amount = refundAmountView.getText().toString().replace(symbol, "");
                                // An empty entry counts as zero, so clearing the field sets a
                                // refund of zero.
                                double dVal = !TextUtils.isEmpty(amount) ? Double.parseDouble(amount) : 0;
                                item.applyAmount = BigDecimalUtils.round2(new BigDecimal(dVal));
                                // 检查最大退款金额
                                if (null != item.maxPrice) {
                                    // Example: typing 150 when maxPrice is 120 stores 120; a null
                                    // maxPrice skips the cap. The view text is not rewritten here.
                                    if (item.applyAmount.compareTo(item.maxPrice) > 0) {
                                        item.applyAmount = item.maxPrice;
                                    }
                                }
                                if (updateListener != null) {
                                    updateListener.onUpdate();
                                }
                                // Reached only when parsing succeeded; after a
                                // NumberFormatException editing stays true and the dismiss
                                // listener restores the old text.
                                editing = false;
                            } catch (NumberFormatException e) {
                                LogUtils.error(TAG, e.getMessage());
                            }
                        }
                    }, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // 未确认时恢复原金额
                            if (editing) {
                                // The dismiss listener also runs after a successful confirm, but
                                // editing is false by then, so the typed text stays.
                                refundAmountView.setText(ractualRefundPricein);
                            }
                        }
                    });
        }

        /**
         * 设置退款方式可见性
         */
        public final void setRefundWayVisibility(boolean isVirGoodsCoupon, int reasonViewVis, int reasonVis) {
            // 虚拟商品券均不显示
            refundWayOnlyView.setVisibility(isVirGoodsCoupon ? View.GONE : reasonViewVis);
            // Virtual goods coupons hide both the hint and the radio group, whatever visibilities
            // the caller passes.
            refundWayGroup.setVisibility(isVirGoodsCoupon ? View.GONE : reasonVis);
        }

        /**
         * 初始化退款方式选择状态
         */
        public final void parseRightsType(SkuGoodsInfo item) {
            //退款方式，1-退货退款，2-仅退款
            try {
                // The first entry's label is parsed as the rightsType code; a null or non-numeric
                // label is logged and leaves the previous rightsType unchanged.
                item.rightsType = new Integer(item.rightsTypeList.get(0).getLable());
            } catch (NumberFormatException e) {
                LogUtils.error(TAG, e.getMessage());
            }
        }
    }
}
