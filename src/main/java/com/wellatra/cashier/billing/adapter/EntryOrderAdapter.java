/*
 * Adapter for the list of pending orders. Each row is an EntryOrderItemVO whose itemType selects
 * its layout: 1 is the order header with time, cashier and member, 2 is the goods heading, 3 is a
 * goods line, 4 is a "query all goods" placeholder that expands in place, and 5 is the footer. The
 * footer shows the goods count plus the modify and take-out buttons. All binding happens in
 * bindItem, while the holder classes only look up their views. The buttons act on pending orders
 * through OrderPendingListHelper and OrderGoodsListHelper.
 */
package com.wellatra.cashier.billing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;
import com.wellatra.cashier.billing.common.OrderPendingListHelper;
import com.wellatra.cashier.billing.fragment.BillRightContainerFragment;
import com.wellatra.cashier.billing.fragment.EntryOrderFragment;
import com.wellatra.cashier.billing.vo.EntryOrderItemVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.StringUtils;

import java.util.List;

public class EntryOrderAdapter extends BaseListAdapter {

    /**
     * 15 dp converted to pixels. It sets the top gap of header rows and the bottom gap of the last
     * footer.
     */
    private int itemMargin;
    /**
     * Asked to reload its list after the modify button removes a pending order.
     */
    private EntryOrderFragment fragment;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createHolder, so both creation paths build the same holders.
        return createHolder(parent, viewType);
    }

    public EntryOrderAdapter(Context context, List list, EntryOrderFragment fragment) {
        super(context, list);
        itemMargin = DisplayUtils.dp2px(context, 15);
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // Every element of dataList must be an EntryOrderItemVO, or this cast fails.
        return ((EntryOrderItemVO) dataList.get(position)).itemType;
    }

    @Override
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. They are set explicitly
        // because View.inflate with a null root drops the layout parameters declared in the XML.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
        View view = null;
        // Only view types 1 to 5 have a layout here.
        if (viewType == 1) {
            view = View.inflate(parent.getContext(), R.layout.cashier_item_entry_order_msg, null);
            holder = new EntryOrderMsgHolder(view);

        } else if (viewType == 2) {
            view = View.inflate(parent.getContext(), R.layout.cashier_item_entry_order_goods_title, null);
            holder = new EntryOrderGoodsTitleHolder(view);

        } else if (viewType == 3) {
            view = View.inflate(parent.getContext(), R.layout.cashier_item_entry_order_goods_item, null);
            holder = new EntryOrderGoodsHolder(view);

        } else if (viewType == 4) {
            view = View.inflate(parent.getContext(), R.layout.cashier_entry_order_item_query_all_goods, null);
            holder = new EntryOrderQueryALlGoodsHolder(view);

        } else if (viewType == 5) {
            view = View.inflate(parent.getContext(), R.layout.cashier_entry_order_item_operation, null);
            holder = new EntryOrderOperationHolder(view);

        }
        view.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    protected void onBindViewHolder(BaseHolder holder, Object item, int pos) {
        bindItem(holder, (EntryOrderItemVO) item, pos);
    }

    protected void bindItem(BaseHolder baseHolder, final EntryOrderItemVO item, final int position) {
        // The existing parameters are changed in place, and setMargins replaces all four sides
        // each time.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) baseHolder.itemView.getLayoutParams();
        if (layoutParams != null) {
            // Example with itemMargin 45 px: the first header gets a 45 px top margin and later
            // headers get (45 / 3) * 2 = 30 px. Integer division happens before the multiply, so
            // 40 px gives 13 * 2 = 26 px.
            if (position == 0 && getItemViewType(position) == 1) {
                layoutParams.setMargins(0, itemMargin, 0, 0);
            } else if (getItemViewType(position) == 1) {
                layoutParams.setMargins(0, (itemMargin / 3) * 2, 0, 0);
            }
            // Only the last footer in the list keeps a bottom gap. Other footers are reset to zero
            // because a recycled holder may have been last before.
            if (position == (dataList.size() - 1) && getItemViewType(position) == 5) {
                layoutParams.setMargins(0, 0, 0, itemMargin);
            } else if (getItemViewType(position) == 5) {
                layoutParams.setMargins(0, 0, 0, 0);
            }
        }

        if (baseHolder instanceof EntryOrderGoodsHolder) {
            EntryOrderGoodsHolder holder = (EntryOrderGoodsHolder) baseHolder;
            // A goods row without goods data keeps whatever it showed from its previous bind.
            if (item.goodsSelectedShowVO == null) return;

            holder.titleView.setText(item.goodsSelectedShowVO.title);
            // The buy count is concatenated into a String, since setText(int) would look it up as
            // a resource id.
            holder.numView.setText("" + item.goodsSelectedShowVO.buyNum);
            holder.priceView.setText(item.goodsSelectedShowVO.currentPrice);

            // The spec line appears only for a non-empty skuInfo and is hidden otherwise.
            if (StringUtils.isNotEmpty(item.goodsSelectedShowVO.skuInfo)) {
                holder.standardsView.setVisibility(View.VISIBLE);
                holder.standardsView.setText(item.goodsSelectedShowVO.skuInfo);
            } else {
                holder.standardsView.setVisibility(View.GONE);
            }
        } else if (baseHolder instanceof EntryOrderMsgHolder) {
            EntryOrderMsgHolder holder = (EntryOrderMsgHolder) baseHolder;
            holder.timeView.setText("挂单时间：" + item.time);
            // Null fields clear their text views, so a recycled header does not show another
            // order's cashier or member.
            if (item.operateCashierName != null) {
                holder.personView.setText("挂单人：" + item.operateCashierName);
            } else {
                holder.personView.setText(null);
            }
            if (item.mVipDetailsVO != null && item.mVipDetailsVO.getNickname() != null) {
                holder.memberView.setText("会员：" + item.mVipDetailsVO.getNickname());
            } else {
                holder.memberView.setText(null);
            }

        } else if (baseHolder instanceof EntryOrderOperationHolder) {
            EntryOrderOperationHolder holder = (EntryOrderOperationHolder) baseHolder;
            holder.countView.setText("共" + item.goodsNum + "件");
            // The listener is replaced on every bind, so it always acts on the item bound most
            // recently.
            holder.fixButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the pending order by its key first, so the fragment's reload no
                    // longer includes it. The pending-order count is then refreshed.
                    OrderPendingListHelper.removePendingOrder(item.keyOrder);
                    fragment.loadEntryOrders();

                    OrderGoodsListHelper.notifyPendingOrderNum();

                }
            });
            holder.takeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right pane switches to the billing container only when the adapter's
                    // context is a CashierBaseActivity. The pending order is shown in either case.
                    if (context instanceof CashierBaseActivity) {

                        ((CashierBaseActivity) context).
                                showRightFragment(BillRightContainerFragment.class.getCanonicalName(), true);
                    }
                    OrderGoodsListHelper.showPendingOrder(item.keyOrder);
                }
            });

        } else if (baseHolder instanceof EntryOrderQueryALlGoodsHolder) {
            EntryOrderQueryALlGoodsHolder holder = (EntryOrderQueryALlGoodsHolder) baseHolder;
            holder.queryAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the placeholder at the bound position for the item's full goods rows.
                    // For example, a placeholder at index 4 with three rows becomes rows 4 to 6,
                    // and later rows shift down by two. notifyDataSetChanged then rebinds
                    // everything.
                    dataList.remove(position);
                    dataList.addAll(position, item.entryOrderItemVOS);
                    notifyDataSetChanged();

                }
            });
        }

    }

    /**
     * 挂单商品信息
     */
    class EntryOrderGoodsHolder extends BaseHolder<EntryOrderItemVO> {
        public TextView titleView;
        public TextView standardsView;
        public TextView numView;
        public TextView priceView;

        public EntryOrderGoodsHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViews() {
            titleView = (TextView) itemView.findViewById(R.id.tvGoodsTitle);
            standardsView = (TextView) itemView.findViewById(R.id.tvGoodStandards);
            numView = (TextView) itemView.findViewById(R.id.tvGoodsNum);
            priceView = (TextView) itemView.findViewById(R.id.tvGoodsSinglePrice);
        }

        @Override
        public void bindData(EntryOrderItemVO vo, int p) {

        }


    }

    /**
     * 查询全部商品
     */
    class EntryOrderQueryALlGoodsHolder extends BaseHolder<EntryOrderItemVO> {
        public TextView queryAllView;

        public EntryOrderQueryALlGoodsHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViews() {
            queryAllView = (TextView) itemView.findViewById(R.id.tvQueryAll);
        }

        @Override
        public void bindData(EntryOrderItemVO item, int p) {

        }


    }

    /**
     * 修改或者提取挂单
     */
    class EntryOrderOperationHolder extends BaseHolder<EntryOrderItemVO> {
        public TextView countView;
        public TextView fixButton;
        public TextView takeButton;

        public EntryOrderOperationHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViews() {
            countView = (TextView) itemView.findViewById(R.id.tvGoodsCount);
            fixButton = (TextView) itemView.findViewById(R.id.tvFixEntryOrder);
            takeButton = (TextView) itemView.findViewById(R.id.tvTakeEntryOrder);
        }

        @Override
        public void bindData(EntryOrderItemVO item, int p) {

        }


    }

    /**
     * 挂单商品信息title
     */

    class EntryOrderGoodsTitleHolder extends BaseHolder<EntryOrderItemVO> {

        /**
         * Nothing is looked up or bound for this row type, so its layout is shown as inflated.
         */
        public EntryOrderGoodsTitleHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViews() {

        }

        @Override
        public void bindData(EntryOrderItemVO vo, int p) {

        }


    }

    /**
     * 挂单时间人员会员信息
     */
    class EntryOrderMsgHolder extends BaseHolder<EntryOrderItemVO> {

        public TextView timeView;
        public TextView personView;
        public TextView memberView;

        public EntryOrderMsgHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViews() {
            timeView = (TextView) itemView.findViewById(R.id.tvEntryOrderTime);
            personView = (TextView) itemView.findViewById(R.id.tvEntryOrderPerson);
            memberView = (TextView) itemView.findViewById(R.id.tvEntryOrderMember);
        }

        @Override
        public void bindData(EntryOrderItemVO vo, int p) {

        }


    }


}
