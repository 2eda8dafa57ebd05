/*
 * Adapter for the verification package details list. Each CashierDetailItemVO's itemType is used
 * directly as its view type, and onCreateViewHolder maps that number to a holder. The holders mix
 * verify-specific rows for extra info, payment and the package footer with the goods, freight and
 * sales rows from the notes module. Row order comes entirely from the list the caller builds.
 */
package com.wellatra.cashier.verify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.cashier.notes.adapter.holder.FreightHolder;
import com.wellatra.cashier.notes.adapter.holder.GoodsItemHolder;
import com.wellatra.cashier.notes.adapter.holder.GoodsTitleHolder;
import com.wellatra.cashier.notes.adapter.holder.GoodsTotalHolder;
import com.wellatra.cashier.notes.adapter.holder.SaleDetailHolder;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.cashier.verify.adapter.holder.ExtraInfoGrayHolder;
import com.wellatra.cashier.verify.adapter.holder.VerifyDetailsBottomHolder;
import com.wellatra.cashier.verify.adapter.holder.VerifyPackageBottomHolder;

import java.util.List;

/**
 * 描述: 核销包详情adapter
 */
public class WriteOffOrderDetailsAdapter extends BaseListAdapter<CashierDetailItemVO> {

    public WriteOffOrderDetailsAdapter(Context mContext, List<CashierDetailItemVO> items) {
        super(mContext, items);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own itemType, so the caller must set it to one of the values
        // handled in onCreateViewHolder.
        return items.get(position).itemType;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 257){ //附加信息
            return new ExtraInfoGrayHolder(LayoutInflater.from(parent.getContext()),parent);
        }else if (viewType == 4){ //商品标题
            return new GoodsTitleHolder(LayoutInflater.from(parent.getContext()),parent);
        }else if (viewType == 5){//单个商品
            return new GoodsItemHolder(LayoutInflater.from(parent.getContext()),parent,false);
        }else if (viewType == 6){//商品统计金额
            return new GoodsTotalHolder(LayoutInflater.from(parent.getContext()),parent);
        }
        else if (viewType == 7){//运费
            return new FreightHolder(LayoutInflater.from(parent.getContext()),parent);
        }
        else if (viewType == 2){//销售人员
            return new SaleDetailHolder(LayoutInflater.from(parent.getContext()),parent);
        }
        else if (viewType == 3){//支付信息
            return new VerifyDetailsBottomHolder(LayoutInflater.from(parent.getContext()),parent);
        }
        else if (viewType == 258){//核销包bottom
            return new VerifyPackageBottomHolder(LayoutInflater.from(parent.getContext()),parent);
        }
        // Any other itemType, such as 1, falls through to null here, so the rows passed in must
        // use only the listed values.
        return null;
    }
}
