/*
 * Manages the goods list on the presentation screen. initData creates the backing list, the list
 * helper and the adapter. createView then inflates the layout and wires the recycler view to them,
 * so initData must run first. updateGoods rebuilds the shared list in place from a confirm-order
 * response and refreshes the adapter, and clearGoods empties it. The list holds goods rows, then a
 * gift header, then gift rows.
 */
package com.wellatra.cashier.presentation.common.order;

import android.content.Context;
import android.view.View;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.CashierLayoutManager;
import com.wellatra.cashier.billing.vo.comfirm.ConfirmOrderResponseVO;
import com.wellatra.cashier.billing.vo.comfirm.GoodsSelectedShowVO;
import com.wellatra.cashier.billing.vo.comfirm.SKUInfoVO;
import com.wellatra.cashier.presentation.adapter.ChecklistGoodsListPresentationAdapter;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;

public class PRSTLeftGoodsLayManager extends CashierLayoutManager {
    public PRSTLeftGoodsLayManager(Context context) {
        super(context);
        
    }
    public ChecklistGoodsListPresentationAdapter adapter;
    public PullListViewHelper listHelper;
    /**
     * The same list object is handed to the adapter in initData and is only ever cleared and
     * refilled, never replaced, so the adapter always sees the current rows.
     */
    public ArrayList<GoodsSelectedShowVO> selectedItems;

    @Override
    public void createView() {
        layoutView = View.inflate(context, R.layout.cashier_layout_order_list_center_goods, null);
        initListView();

    }
    public PullRecyclerView recyclerView;
    
    /**
     * The adapter is notified even when fillGoodsList returns early, in which case the previous
     * rows remain.
     */
    public void updateGoods(ConfirmOrderResponseVO confirmOrderResponseVO) {
        fillGoodsList(confirmOrderResponseVO, selectedItems);
        adapter.notifyDataSetChanged();
    }
    
    public final void fillGoodsList(final ConfirmOrderResponseVO confirmOrderResponseVO, ArrayList<GoodsSelectedShowVO> goodsSelectedList) {
        // These early returns happen before the clear, so null input or an empty commodity list
        // leaves the current rows untouched.
        if (goodsSelectedList == null || confirmOrderResponseVO == null) {
            return;
        }
        if (confirmOrderResponseVO.commodity==null||confirmOrderResponseVO.commodity.isEmpty()){
            return;
        }
        // Example: 2 commodities and 3 gifts give item types 1, 1, 2, 3, 3, 3, with isLastGift set
        // on the final gift. With no gifts the list holds only the goods rows, without a header.
        goodsSelectedList.clear();
        // 1. 填充正常商品
        for (SKUInfoVO item : confirmOrderResponseVO.commodity) {
            // The merchant info from the response is dereferenced for every item, so it must be
            // non-null.
            GoodsSelectedShowVO goodsSelectedNewItem = item.convert2ShowVO(confirmOrderResponseVO.getMerchantInfo().overSellMode);
            goodsSelectedNewItem.itemType = 1;
            goodsSelectedList.add(goodsSelectedNewItem);
        }
        // 2. 填充赠品
        if (confirmOrderResponseVO.giftList == null || confirmOrderResponseVO.giftList.isEmpty()) {
            return;
        }
        // 2.1 赠品标记
        GoodsSelectedShowVO giftFlagItem = new GoodsSelectedShowVO();
        giftFlagItem.itemType = 2;
        goodsSelectedList.add(giftFlagItem);
        // 2.2 赠品
        int count = 0;
        int size = confirmOrderResponseVO.giftList.size();
        for (SKUInfoVO item : confirmOrderResponseVO.giftList) {
            GoodsSelectedShowVO goodsSelectedNewItem = item.convert2ShowVO(confirmOrderResponseVO.getMerchantInfo().overSellMode);
            goodsSelectedNewItem.itemType = 3;
            // count tracks the position among gifts, so only the gift at index size − 1 gets
            // isLastGift set.
            if (count == size - 1) {
                goodsSelectedNewItem.isLastGift = true;
            }
            goodsSelectedList.add(goodsSelectedNewItem);
            count++;
        }

    }
    public void clearGoods(){
        // Before createView there is no recycler view, and the call does nothing.
        if(recyclerView==null){
            return;
        }
        selectedItems.clear();
        adapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
        
    }

    public void initData(){
        selectedItems = new ArrayList<>();
        // The cast requires the context to be a BaseActivity, or a ClassCastException is thrown.
        listHelper = PullListViewHelper.create(((BaseActivity) context));
        adapter = new ChecklistGoodsListPresentationAdapter(context, selectedItems);
    }

    public final void initListView() {
        recyclerView = (PullRecyclerView) layoutView.findViewById(R.id.plv);

        // The list is configured with pull-to-refresh and load-more turned off and the no-more
        // hint hidden. An empty layout is registered for when there are no goods.
        final PullListViewHelper listHelper1 = listHelper.setupListWithDivider(recyclerView, false);
        listHelper1.setHideNoMoreHint(true);
        listHelper1.setAdapter(adapter);
        listHelper1.setPullRefreshEnabled(false);
        listHelper1.setLoadingMoreEnabled(false);
        listHelper1.setEmptyView(R.layout.cashier_empty_view_list_order_goods);

    }
}
