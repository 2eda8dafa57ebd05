/*
 * Turns a flat list of benefit rows into views, choosing one of five holder kinds from each row's
 * own itemType. getItemViewType reads that field and onCreateViewHolder maps it: 1 title, 2 goods,
 * 3 gifts, 4 divider block, 5 bottom.
 */
package com.wellatra.cashier.billing.adapter.atybenefit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitFlatVO;

import java.util.ArrayList;

/**
 * 营销方案adapter
 */

public class ActivityBenefitAdapter extends BaseListAdapter<ActivityBenefitFlatVO> {

    public ActivityBenefitAdapter(Context context, ArrayList<ActivityBenefitFlatVO> list) {
        super(context, list);
    }

    /**
     * The view type comes straight from the row data, so whatever builds the list decides which
     * holder each row gets.
     */
    @Override public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    // 1标题 2商品 3赠品 4分隔块 5底部
    @Override public BaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new TitleViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        }
        if (viewType == 2) {
            return new GoodsViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        }
        if (viewType == 3) {
            return new GiftsViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        }
        if (viewType == 4) {
            return new DivideBlockHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        }
        if (viewType == 5) {
            return new BottomViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        }
        // An itemType outside 1 to 5 falls through to null, so every row must carry one of those
        // five values.
        return null;
    }
}
