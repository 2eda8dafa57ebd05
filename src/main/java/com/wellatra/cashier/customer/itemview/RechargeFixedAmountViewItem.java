/*
 * Renders one tile in a grid of member recharge amounts and tracks which tile is chosen. The item
 * keeps one selectedIndex that every view holder it creates reads and writes, and bind compares
 * each row's position against it to pick the highlighted or plain style. Tapping a preset tile
 * sets the index and reports the amount through OnUpdateRechargeAmountListener. Tapping the
 * free-entry tile opens a numeric keyboard popup instead; its confirm callback parses, clamps and
 * stores the typed amount into the FixedAmountVO and reports it the same way. Moving the index
 * does not restyle any row by itself: rows pick it up the next time bind runs.
 */
package com.wellatra.cashier.customer.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.customer.vo.recharge.FixedAmountVO;
import com.wellatra.cashier.utils.NumKeyboardPopUtils;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ToastUtils;

import java.math.BigDecimal;

/**
 * 描述：会员充值金额选择项
 */
public class RechargeFixedAmountViewItem extends FreeTypeListenerViewItem<FixedAmountVO> {
    /**
     * Adapter position of the chosen tile, or -1 when none is chosen. It lives on the item rather
     * than on a holder, so all rows compare against the same value.
     */
    public int selectedIndex = -1;
    /**
     * Receives every accepted choice. It may be null; choices then still move selectedIndex, but
     * no one is told.
     */
    public OnUpdateRechargeAmountListener amountListener;
    /**
     * Currency sign, read once at construction. It is put in front of displayed amounts and
     * stripped out of the text again before parsing.
     */
    public final String moneySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates the tile without attaching it, because the recycling parent adds the view
        // itself.
        return new RechargeFixedAmountItemVH(
                inflater.inflate(R.layout.cashier_item_recharge_fixed_amount, parent, false),
                listener);
    }

    /**
     * Only resets the index. Rows already drawn keep their highlight until they are bound again.
     */
    public void clearSelection() {
        selectedIndex = -1;
    }

    public void setAmountListener(OnUpdateRechargeAmountListener amountListener) {
        this.amountListener = amountListener;
    }

    /**
     * Declared as an inner, non-static class so its click and keyboard handlers can read and write
     * the enclosing item's selectedIndex, amountListener and moneySymbol.
     */
    public class RechargeFixedAmountItemVH extends FreeTypeViewHolder<FixedAmountVO> {
        public Context context;
        public RelativeLayout rootLayout;
        public TextView amountText;
        public ImageView selectedIcon;
        /**
         * True from the moment the keyboard opens until an amount is accepted. If the popup closes
         * while this is still true, the tile goes back to its plain look.
         */
        public boolean editing;

        public RechargeFixedAmountItemVH(@NonNull View view, OnItemClickListener<FixedAmountVO> listener) {
            super(view, listener);
        }

        @Override
        public void bindViews(View view) {
            // This context is later cast to Activity to show the keyboard popup, so the row must
            // be inflated from an Activity context.
            context = view.getContext();
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl_item_root);
            amountText = (TextView) view.findViewById(R.id.tv_fixed_amount);
            selectedIcon = (ImageView) view.findViewById(R.id.iv_status_selected);
        }

        @Override
        public void bind(Object obj, int position, FixedAmountVO amount) {
            if (amount == null) {
                return;
            }
            // The selected row shows its amount in the highlighted style. Every other row goes
            // through bindUnselectedItem, which also supplies the free-entry label.
            if (position == selectedIndex) {
                bindCurrentItem(amount.getViewFixedAmount());
            } else {
                bindUnselectedItem(amount);
            }
            // The handler is installed again on each bind so that it captures this binding's
            // position and model.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the preset that is already chosen only shows a toast and reports
                    // nothing.
                    if (amount.isFixedAmount && position == selectedIndex) {
                        ToastUtils.show(context, "已选中，不能重复选中");
                        return;
                    }
                    // The free-entry tile switches to the editing look and opens the keyboard.
                    // Selection waits until an amount is confirmed, and this branch runs even when
                    // the tile is already selected.
                    if (!amount.isFixedAmount) {
                        bindEnteredAmount(amount.getViewFixedAmount());
                        openAmountKeyboard(position, amount);
                        return;
                    }
                    // For example, tapping the preset at position 2 sets selectedIndex to 2 before
                    // the listener is called, so the listener already sees the new index.
                    selectedIndex = position;
                    if (amountListener != null) {
                        amountListener.onAmountUpdated(position, amount);
                    }
                }
            });
        }

        /**
         * Shows the money keyboard below the tile, typing into amountText. The confirm callback
         * turns that text into the model's fixedAmount, and the dismiss callback restores the tile
         * if nothing was accepted.
         */
        public final void openAmountKeyboard(int position, FixedAmountVO amount) {
            editing = true;
            // Throws ClassCastException if the holder's context is not an Activity.
            NumKeyboardPopUtils.showMoneyKeyboardBelow((Activity) context, rootLayout, amountText, new OnSureClickListener() {
                @Override
                public void onSureClick(View v) {
                    try {
                        // Removes the currency sign so that only the number is left to parse. An
                        // empty remainder counts as 0.
                        String price = amountText.getText().toString().replace(moneySymbol, "");
                        double priceValue;
                        if (!TextUtils.isEmpty(price)) {
                            priceValue = Double.parseDouble(price);
                        } else {
                            priceValue = 0d;
                        }
                        // 设置金额
                        amount.fixedAmount = BigDecimalUtils.round2(new BigDecimal(priceValue));

                        //设置了最高充值金额
                        if (amount.maxPrice != null
                                && amount.fixedAmount.compareTo(amount.maxPrice) > 0) {
                            // Clamps to the upper bound when one is set. For example, typing 800
                            // with maxPrice 500 stores 500.
                            amount.fixedAmount = amount.maxPrice;
                        }
                        //设置了最低充值金额
                        if (amount.minPrice != null
                                && amount.fixedAmount.compareTo(amount.minPrice) < 0) {
                            // The lower bound is checked after the upper one, so if minPrice is
                            // above maxPrice the minimum wins. An empty entry gives 0, which
                            // becomes 10 when minPrice is 10.
                            amount.fixedAmount = amount.minPrice;
                        }
                        // Cleared before the listener runs, so a later dismiss keeps the entered
                        // amount on screen instead of reverting it.
                        editing = false;
                        selectedIndex = position;
                        if (amountListener != null) {
                            amountListener.onAmountUpdated(position, amount);
                        }
                    } catch (NumberFormatException exception) {
                        // Unparseable text is only logged. Nothing is stored, the index stays
                        // where it was and editing stays true, so a dismiss then brings back the
                        // plain tile.
                        LogUtils.error(RechargeFixedAmountViewItem.class.getSimpleName(), exception.getMessage());
                    }
                }
            }, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Only an edit that was never accepted is undone. The tile then shows its last
                    // confirmed amount, or the other-amount label if none was confirmed.
                    if (editing) {
                        bindUnselectedItem(amount);
                    }
                }
            });
        }

        /**
         * Editing look: blue outline, no check mark, and grey text showing the sign with the given
         * amount.
         */
        public final void bindEnteredAmount(String amountText) {
            rootLayout.setBackgroundResource(R.drawable.cashier_bg_solid_white_stroke_2589ff_corner_1_5);
            selectedIcon.setVisibility(View.GONE);
            this.amountText.setTextColor(context.getResources().getColor(R.color.cashier_color_8a8a8f));
            this.amountText.setText(context.getString(R.string.cashier_shift_details_cash, moneySymbol, amountText));
        }

        /**
         * Plain look: light outline, no check mark, grey text.
         */
        public final void bindUnselectedItem(FixedAmountVO amount) {
            rootLayout.setBackgroundResource(R.drawable.cashier_bg_solid_white_stroke_e3d2e7_corner_1_5);
            selectedIcon.setVisibility(View.GONE);
            amountText.setTextColor(context.getResources().getColor(R.color.cashier_color_8a8a8f));
            // Presets always show their amount. A free-entry tile shows an amount only once one
            // has been confirmed; while fixedAmount is still null it shows the fixed other-amount
            // label.
            if (amount.isFixedAmount || amount.fixedAmount != null) {
                amountText.setText(context.getString(R.string.cashier_shift_details_cash, moneySymbol, amount.getViewFixedAmount()));
            } else {
                amountText.setText("其他金额");
            }
        }

        /**
         * Selected look with check mark and blue text. It takes ready-made display text rather
         * than the model.
         */
        public final void bindCurrentItem(String text) {
            rootLayout.setBackgroundResource(R.drawable.cashier_bg_solid_e9f3ff_stroke_2589ff_corner_1_5);
            selectedIcon.setVisibility(View.VISIBLE);
            amountText.setTextColor(context.getResources().getColor(R.color.color_2589ff));
            amountText.setText(context.getString(R.string.cashier_shift_details_cash, moneySymbol, text));
        }
    }

    /**
     * Called for an accepted amount with the row position and the model, whose fixedAmount the
     * keyboard may have just set.
     */
    public interface OnUpdateRechargeAmountListener {
        void onAmountUpdated(int position, FixedAmountVO amount);
    }
}
