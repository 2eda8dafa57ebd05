/*
 * Row that shows an item's extraInfos as a two-column grid. initView builds an inner list with a
 * single item type, and bindData hands the info list to that list's adapter.
 */
package com.wellatra.cashier.verify.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.cashier.verify.itemview.ExtraInfoGrayViewItem;
import com.wellatra.common.utils.ObjectUtils;

/**
 * 描述: 附加信息
 */

public class ExtraInfoGrayHolder extends BaseHolder<CashierDetailItemVO> {

    public RecyclerView packageRecycler;

    public ExtraInfoGrayHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_extra_info_gray, parent, false));
    }

    @Override
    public void initView() {
        packageRecycler = itemView.findViewById(R.id.rv_package);
        // With two columns, entries are laid out in pairs, filling each row before the next.
        packageRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(),2));
        OneTypeAdapter adapter = new OneTypeAdapter<>();
        adapter.setViewItem(new ExtraInfoGrayViewItem());
        packageRecycler.setAdapter(adapter);
    }

    @Override
    public void bindData(CashierDetailItemVO data, int position) {
        // With null or empty extraInfos, the inner adapter is not given new data and keeps
        // whatever it already held.
        if (ObjectUtils.isEmpty(data.extraInfos)){
            return;
        }
        ((OneTypeAdapter)packageRecycler.getAdapter()).setData(data.extraInfos);
    }
}
