/*
 * Reuses the checklist goods adapter for the presentation screen. Goods rows get a holder whose
 * binding does nothing, while gift-flag and gift rows keep the normal checklist holders.
 */
package com.wellatra.cashier.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.billing.adapter.checklist.ChecklistGiftFlagHolder;
import com.wellatra.cashier.billing.adapter.checklist.ChecklistGiftHolder;
import com.wellatra.cashier.billing.adapter.checklist.ChecklistGoodsListAdapter;
import com.wellatra.cashier.billing.vo.comfirm.GoodsSelectedShowVO;

import java.util.ArrayList;

public class ChecklistGoodsListPresentationAdapter
        extends ChecklistGoodsListAdapter {
    public ChecklistGoodsListPresentationAdapter(Context context, ArrayList<GoodsSelectedShowVO> list) {
        super(context, list);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View types 1, 2 and 3 match the itemType values set for goods, the gift header and gifts
        // in PRSTLeftGoodsLayManager.fillGoodsList.
        if (viewType == 1) {
            // 商品
            return new ChecklistGoodsPresentationHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        } else if (viewType == 2) {
            // 赠品标记
            return new ChecklistGiftFlagHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        } else if (viewType == 3) {
            // 赠品
            return new ChecklistGiftHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);

        }
        // Any view type other than 1, 2 or 3 yields a null holder.
        return null;
    }

}
