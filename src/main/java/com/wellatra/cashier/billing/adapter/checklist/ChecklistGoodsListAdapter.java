/*
 * Feeds the checklist's RecyclerView with GoodsSelectedShowVO items of mixed kinds. Each item's
 * itemType is used as the view type, and onCreateViewHolder picks the matching holder class for
 * goods, gift marker, gift or clear-all rows. Binding is left to BaseListAdapter and each holder's
 * bindData.
 */
package com.wellatra.cashier.billing.adapter.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.cashier.billing.vo.comfirm.GoodsSelectedShowVO;

import java.util.ArrayList;

/**
 * 结算清单商品列表
 */
public class ChecklistGoodsListAdapter extends BaseListAdapter<GoodsSelectedShowVO> {

    /**
     * 构造器
     * @param context     上下文
     * @param itemDataList 商品列表
     */
    public ChecklistGoodsListAdapter(final Context context, final ArrayList<GoodsSelectedShowVO> itemDataList) {
        super(context, itemDataList);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item needs an itemType that onCreateViewHolder knows, because the type is read
        // straight from the item.
        return items.get(position).itemType;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1 商品, 2 赠品标识, 3 赠品, 5 清空
        if (viewType == 1) {
            // Each holder is inflated with the parent's context, so it uses the list's theme.
            return new ChecklistGoodsHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if (viewType == 2) {
            return new ChecklistGiftFlagHolder(LayoutInflater.from(parent.getContext()), parent);
        }else if (viewType == 3) {
            return new ChecklistGiftHolder(LayoutInflater.from(parent.getContext()), parent);
        }else if (viewType == 5) {
            return new ChecklistClearAllHolder(LayoutInflater.from(parent.getContext()), parent);
        } else {
            return null;
        }
    }
}
