/*
 * Supplies an editable row for a refundable consumption entry: the row shows the maximum
 * refundable amount and the current refund amount, and tapping the amount area opens a numeric
 * keyboard popup that writes into the amount view. On confirm the typed text is stripped of the
 * currency sign, parsed, passed through round2, capped at maxPrice, stored in the
 * RefundConsumeInfoVO and reported through OnUpdateRefundAmountListener. If the popup closes
 * without a successful confirm, the earlier text is restored. The currency sign is read once when
 * the view item is built and shared by all of its holders.
 */
package com.wellatra.cashier.refund.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.refund.vo.RefundConsumeInfoVO;
import com.wellatra.cashier.utils.FontStyleUtils;
import com.wellatra.cashier.utils.NumKeyboardPopUtils;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.LogUtils;

import java.math.BigDecimal;

/**
 * 可退款充次面板
 */
public class RefundOperConsumeViewItem extends FreeTypeListenerViewItem {
    /**
     * Used both as the display prefix and as the text removed from the keyboard input before
     * parsing.
     */
    public final String symbol;
    /**
     * Optional; when null a confirmed amount is still stored in the item, but nothing is notified.
     */
    public OnUpdateRefundAmountListener updateListener;

    public RefundOperConsumeViewItem() {
        symbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
    }

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RefundOperConsumeItemVH(inflater.inflate(R.layout.cashier_item_refund_oper_consume, parent, false));
    }

    public void setListener(OnUpdateRefundAmountListener listener) {
        this.updateListener = listener;
    }

    /**
     * Fired once per confirmed amount edit, after applyAmount has been set and capped.
     */
    public interface OnUpdateRefundAmountListener {
        void onUpdate();
    }

    public class RefundOperConsumeItemVH extends FreeTypeViewHolder<RefundConsumeInfoVO> {

        public Context context;
        // 可退金额
        public TextView canRefundView;
        // 退款金额可操作区域
        public RelativeLayout amountArea;
        // 退款金额
        public TextView refundAmountView;
        // 退款金额编辑状态
        public boolean editing;

        public RefundOperConsumeItemVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViews(View view) {
            context = view.getContext();
            canRefundView = view.findViewById(R.id.tv_can_refund_amount);
            amountArea = view.findViewById(R.id.rl_amount_area);
            refundAmountView = view.findViewById(R.id.tv_refund_amount);
            FontStyleUtils.applyDinBoldFont(refundAmountView);
        }

        @Override
        public void bind(Object o, int position, RefundConsumeInfoVO vo) {
            if (null == vo) {
                return;
            }
            canRefundView.setText(context.getString(R.string.cashier_refund_can_refund_amount, symbol, BigDecimalUtils.round2(vo.maxPrice)));
            refundAmountView.setText(symbol + BigDecimalUtils.round2(vo.applyAmount).toString());

            //点击金额区域，输入退款金额
            amountArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before the popup opens and cleared only after a successful confirm,
                    // which lets the dismiss listener tell a cancelled or failed edit from a
                    // finished one.
                    editing = true;
                    // 点击前的退款金额
                    String ractualRefundPricein = refundAmountView.getText().toString().trim();
                    // The context is cast to Activity, so the row must be inflated from an
                    // activity context.
                    NumKeyboardPopUtils.showMoneyKeyboardLeft((Activity) context, refundAmountView,
                            refundAmountView, new OnSureClickListener() {
                                @Override
                                public void onSureClick(View view) {
                                    //输入结果计算退款金额
                                    try {
                                        String amount = refundAmountView.getText().toString().replace(symbol, "");
                                        // An empty entry counts as zero, so clearing the field
                                        // sets a refund of zero.
                                        double dVal = !TextUtils.isEmpty(amount) ? Double.parseDouble(amount) : 0;
                                        vo.applyAmount = BigDecimalUtils.round2(new BigDecimal(dVal));
                                        //检查最大退款金额
                                        if (vo.maxPrice != null && vo.applyAmount.compareTo(vo.maxPrice) > 0) {
                                            vo.applyAmount = vo.maxPrice;
                                        }
                                        if (updateListener != null) {
                                            updateListener.onUpdate();
                                        }
                                        // Reached only when parsing succeeded; after a
                                        // NumberFormatException editing stays true, so dismissing
                                        // restores the old text.
                                        editing = false;
                                    } catch (NumberFormatException e) {
                                        LogUtils.error("RefundOperGoodsViewItem", e.getMessage());
                                    }
                                }
                            }, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // After a successful confirm editing is false, so the typed text is
                            // kept.
                            if (editing) {
                                refundAmountView.setText(ractualRefundPricein);
                            }
                        }
                    });
                }
            });
        }
    }
}
