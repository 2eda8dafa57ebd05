/*
 * A goods row holder for the presentation list. It builds its view through the base constructor,
 * but its bindGoods has an empty body, so goods rows keep the content the base holder set up at
 * creation.
 */
package com.wellatra.cashier.presentation.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.cashier.billing.adapter.checklist.ChecklistGoodsHolder;
import com.wellatra.cashier.billing.vo.comfirm.GoodsSelectedShowVO;

public class ChecklistGoodsPresentationHolder extends ChecklistGoodsHolder {
    public ChecklistGoodsPresentationHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent);
    }

    /**
     * 参照基类方法，此处不做处理
     *
     * @param goodsSelectedShowVO
     */

    @Override
    public void bindGoods(GoodsSelectedShowVO goodsSelectedShowVO) {

    }
}
