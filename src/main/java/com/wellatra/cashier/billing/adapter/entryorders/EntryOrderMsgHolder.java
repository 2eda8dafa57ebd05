/*
 * Shows the header of one pending order: the time it was held, the cashier who held it, and the
 * customer it belongs to. bindData also sets the row's top margin, so the first order in the list
 * sits further from the top than later ones.
 */
package com.wellatra.cashier.billing.adapter.entryorders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.EntryOrderItemVO;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.StringUtils;

public class EntryOrderMsgHolder extends BaseHolder<EntryOrderItemVO> {
    public TextView timeView;
    public TextView personView;
    public TextView memberView;
    /**
     * Fifteen dp converted to pixels once per holder, using the parent's display metrics.
     */
    public final int spacing;

    public EntryOrderMsgHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_entry_order_msg, parent, false));
        spacing = DisplayUtils.dp2px(parent.getContext(), 15);
    }

    @Override
    public void initView() {
        timeView = (TextView) itemView.findViewById(R.id.tvEntryOrderTime);
        personView = (TextView) itemView.findViewById(R.id.tvEntryOrderPerson);
        memberView = (TextView) itemView.findViewById(R.id.tvEntryOrderMember);
    }

    @Override
    public void bindData(EntryOrderItemVO entryOrderItemVO, int position) {
        // The cast assumes the row's parent is a RecyclerView. Null params are skipped, so the
        // margin is then left as it is.
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (marginLayoutParams != null) {
            if (position == 0) {
                marginLayoutParams.setMargins(0, spacing, 0, 0);
            } else {
                // Integer arithmetic divides first. With spacing 45 px this gives 45 / 3 = 15,
                // then 15 * 2 = 30 px. With 46 px the remainder is dropped and it is still 30 px.
                marginLayoutParams.setMargins(0, spacing / 3 * 2, 0, 0);
            }
        }

        timeView.setText("挂单时间："
                + entryOrderItemVO.time);
        if (entryOrderItemVO.operateCashierName != null) {
            personView.setText("挂单人："
                    + entryOrderItemVO.operateCashierName);
        } else {
            // Null text clears a cashier name left over from the holder's previous item.
            personView.setText(null);
        }
        CustomerVO customerVO = entryOrderItemVO.customerVO;
        if (customerVO != null
                && 0L != customerVO.getWid()) {
            StringBuffer customerBuilder = new StringBuffer();
            // The nickname is shown only for members with a non-empty nickname, followed by the
            // mobile number in parentheses when there is one. For example, nickname N and mobile M
            // give the label then "N(M)".
            if (entryOrderItemVO.customerVO.isMembership() && StringUtils.isNotEmpty(entryOrderItemVO.customerVO.getNickname())) {
                customerBuilder.append("客户：");
                customerBuilder.append(entryOrderItemVO.customerVO.getNickname());
                if (StringUtils.isNotEmpty(entryOrderItemVO.customerVO.getMobileNo())) {
                    customerBuilder.append("(");
                    customerBuilder.append(entryOrderItemVO.customerVO.getMobileNo());
                    customerBuilder.append(")");
                }
            } else {
                // Non-members, and members without a nickname, fall back to a generic customer
                // string resource after the same label.
                customerBuilder.append("客户：");
                customerBuilder.append(itemView.getContext().getString(R.string.cashier_customer));
            }

            memberView.setText(customerBuilder.toString());

        } else {
            memberView.setText(null);
        }
    }
}
