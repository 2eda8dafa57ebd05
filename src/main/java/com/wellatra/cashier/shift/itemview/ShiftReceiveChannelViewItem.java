/*
 * Shows one row per payment channel in the shift hand-over details: the channel name and an amount
 * prefixed with the currency sign. The two constructor flags decide how every row this item
 * creates is rendered. In cash mode a row shows the collection amount; otherwise it shows the
 * rights amount. Outside cash mode, when offline refund is not allowed, a channel that is not an
 * original refund has its name wrapped by a refund-offline string resource, and that name is
 * written back into the data object. The currency sign is read once at construction and reused for
 * all rows.
 */
package com.wellatra.cashier.shift.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.shift.vo.ShiftDetailsVO;

/**
 * @description 交接班界面收款通道条目
 */
public class ShiftReceiveChannelViewItem extends FreeTypeListenerViewItem<ShiftDetailsVO.CashTradeChannelVO> {
    /**
     * Read once when the item is created, so a later change of currency sign does not reach rows
     * built from this item.
     */
    private final String currencySymbol;
    /**
     * Set only by the constructor, so switching mode means creating a new item.
     */
    private boolean cashMode;
    private boolean offlineRefundAllowed;

    public ShiftReceiveChannelViewItem(boolean cashMode, boolean offlineRefundAllowed) {
        currencySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        this.cashMode = cashMode;
        this.offlineRefundAllowed = offlineRefundAllowed;
    }

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Unlike the other list items, no click listener is passed to this holder.
        return new ShiftReceiveChannelItemVH(inflater.inflate(R.layout.cashier_item_shift_receive_channel, parent,
                false));
    }

    public class ShiftReceiveChannelItemVH extends FreeTypeViewHolder<ShiftDetailsVO.CashTradeChannelVO> {

        public TextView channelNameView;
        public TextView receiveAmountView;
        public Context context;

        public ShiftReceiveChannelItemVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViews(View itemView) {
            context = itemView.getContext();
            channelNameView = itemView.findViewById(R.id.tv_channel_name);
            receiveAmountView = itemView.findViewById(R.id.tv_receive_amount);
        }

        @Override
        public void bind(Object item, int position, ShiftDetailsVO.CashTradeChannelVO itemData) {
            if (itemData == null) {
                return;
            }
            // The shown name starts from getChannelNameOri. Only the non-cash refund branch below
            // may replace it.
            String channelName = itemData.getChannelNameOri();
            String receiveAmount;
            if (cashMode) {
                receiveAmount = context.getString(R.string.cashier_shift_details_cash, currencySymbol,
                        itemData.getCollectionAmount());
            } else {
                // For example, outside cash mode with offline refund disallowed and
                // isOriginalRefund false, the name becomes the argument of the refund-offline
                // string. If either flag is true, the name is shown unchanged.
                if (!itemData.isOriginalRefund() && !offlineRefundAllowed) {
                    channelName = context.getString(R.string.cashier_refund_left_refund_offline, channelName);
                    // Stores the wrapped name on the data object, so later readers of channelName
                    // see the relabeled text, not the plain name.
                    itemData.setChannelName(channelName);
                }
                // Non-cash rows use the rights amount rather than the collection amount, formatted
                // through the same string and sign.
                receiveAmount = context.getString(R.string.cashier_shift_details_cash, currencySymbol,
                        itemData.getRightsAmount());
            }
            channelNameView.setText(channelName);
            receiveAmountView.setText(receiveAmount);
        }
    }
}
