/*
 * Fills one goods row of a pending-order list from the GoodsSelectedShowVO nested in an
 * EntryOrderItemVO. initView caches the four TextViews, and bindData writes the title, quantity, a
 * price or gift label, and optional SKU text into them.
 */
package com.wellatra.cashier.billing.adapter.entryorders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.EntryOrderItemVO;
import com.wellatra.cashier.billing.vo.comfirm.GoodsSelectedShowVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.common.utils.StringUtils;

public class EntryOrderGoodsHolder extends BaseHolder<EntryOrderItemVO> {
    public TextView goodsTitleView;
    public TextView goodsStandardsView;
    public TextView goodsNumView;
    public TextView goodsSinglePriceView;

    public EntryOrderGoodsHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates with attachToRoot false, so the RecyclerView attaches the row itself.
        super(inflater.inflate(R.layout.cashier_item_entry_order_goods_item, parent, false));
    }

    @Override
    public void initView() {
        goodsTitleView = (TextView) itemView.findViewById(R.id.tvGoodsTitle);
        goodsStandardsView = (TextView) itemView.findViewById(R.id.tvGoodStandards);
        goodsNumView = (TextView) itemView.findViewById(R.id.tvGoodsNum);
        goodsSinglePriceView = (TextView) itemView.findViewById(R.id.tvGoodsSinglePrice);
    }

    @Override
    public void bindData(final EntryOrderItemVO entryOrderItemVO, int position) {
        GoodsSelectedShowVO goodsSelectedShowVO = entryOrderItemVO.goodsSelectedShowVO;
        // With no goods data the method returns before touching any view, so a reused holder keeps
        // the text it showed for its last item.
        if (goodsSelectedShowVO == null) {
            return;
        }

        goodsTitleView.setText(goodsSelectedShowVO.title);
        // Appending "" turns the number into text; an int passed straight to setText would be read
        // as a string resource id.
        goodsNumView.setText(entryOrderItemVO.goodsSelectedShowVO.buyNum + "");
        // item type 3 is a gift item
        if (3 == entryOrderItemVO.goodsSelectedShowVO.itemType) {
            // Gift rows show a fixed string resource in place of a price.
            goodsSinglePriceView.setText(R.string.cashier_cashier_notes_gift);
        } else {
            String currSign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
            // The price is appended after the currency sign with Java's default string conversion
            // and no formatting here; for example, sign S and price 12.5 give "S12.5".
            goodsSinglePriceView.setText(currSign + entryOrderItemVO.goodsSelectedShowVO.currentPrice);
        }
        if (StringUtils.isNotEmpty(entryOrderItemVO.goodsSelectedShowVO.skuInfo)) {
            // Both branches set visibility because holders are reused. GONE rather than INVISIBLE
            // lets rows without SKU text close up the empty line.
            goodsStandardsView.setVisibility(View.VISIBLE);
            goodsStandardsView.setText(entryOrderItemVO.goodsSelectedShowVO.skuInfo);
        } else {
            goodsStandardsView.setVisibility(View.GONE);
        }
    }
}
