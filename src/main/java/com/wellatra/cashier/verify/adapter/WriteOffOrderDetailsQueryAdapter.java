/*
 * Query-page version of the package details list. It uses the same itemType-as-view-type scheme
 * but builds only goods title, goods item, goods total and payment rows, each with a Query holder
 * from this package.
 */
package com.wellatra.cashier.verify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.cashier.verify.adapter.holder.QueryGoodsItemHolder;
import com.wellatra.cashier.verify.adapter.holder.QueryGoodsTitleHolder;
import com.wellatra.cashier.verify.adapter.holder.QueryGoodsTotalHolder;
import com.wellatra.cashier.verify.adapter.holder.QueryPayDetailHolder;

import java.util.List;

/**
 * 描述: 核销包详情查询adapter
 */
public class WriteOffOrderDetailsQueryAdapter extends BaseListAdapter<CashierDetailItemVO> {
    public WriteOffOrderDetailsQueryAdapter(Context mContext, List<CashierDetailItemVO> items) {
        super(mContext, items);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 4){ //商品标题
            return new QueryGoodsTitleHolder(LayoutInflater.from(parent.getContext()),parent);
        }else if (viewType == 5){//单个商品
            return new QueryGoodsItemHolder(LayoutInflater.from(parent.getContext()),parent);
        }else if (viewType == 6){//商品统计金额
            return new QueryGoodsTotalHolder(LayoutInflater.from(parent.getContext()),parent);
        }
        else if (viewType == 3){//支付信息
            return new QueryPayDetailHolder(LayoutInflater.from(parent.getContext()),parent);
        }
        // Types that the details adapter handles, such as 257, 7, 2 and 258, get null here, so
        // query lists should hold only types 4, 5, 6 and 3.
        return null;
    }
}
