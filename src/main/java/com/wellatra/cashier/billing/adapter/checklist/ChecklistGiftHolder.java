/*
 * Renders one gift row in the checklist. It shows the gift's title and its quantity from buyNum,
 * and adds bottom spacing under the last gift.
 */
package com.wellatra.cashier.billing.adapter.checklist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.comfirm.GoodsSelectedShowVO;

/**
 * @description: 赠品列表项
 */
public class ChecklistGiftHolder extends BaseHolder<GoodsSelectedShowVO> {
    /**
     * Views are looked up once in initView and reused by every later bindData on this recycled
     * row.
     */
    public TextView goodsNameView;
    public TextView canGiftAmountView;
    public View bottomMarginView;

    public ChecklistGiftHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_checklist_gift, parent, false));
    }

    @Override
    public void initView() {
        goodsNameView = itemView.findViewById(R.id.tvGiftGoodsName);
        canGiftAmountView= itemView.findViewById(R.id.tvCanGiftAmount);
        bottomMarginView=itemView.findViewById(R.id.giftBottomMargin);
    }

    @Override
    public void bindData(GoodsSelectedShowVO vo, int position) {
        // A null item leaves the row as last bound, with no text cleared.
        if(vo==null){
            return;
        }
        //赠品列表  可领取数量为购买数量
        goodsNameView.setText(vo.title);
        // Count plus the unit suffix; for example, a buyNum of 2 shows "2件".
        canGiftAmountView.setText(vo.buyNum+"件");

        //底部留白
        bottomMarginView.setVisibility(vo.isLastGift?View.VISIBLE:View.GONE);
    }
}
