/*
 * Binds one goods line of a refund record detail: title, SKU name, quantity and a price cell. Gift
 * lines show a fixed gift label in the price cell. Other lines show the currency sign from the
 * shared money symbol helper, followed by the formatted line total.
 */
package com.wellatra.cashier.refund.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.utils.NumberUtils;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.refund.vo.RefundOrderDetailViewVO;
import com.wellatra.cashier.widget.VirGoodsRefundMarkView;

import java.math.BigDecimal;

/**
 * <p>权益记录详情-权益支付-权益明细 item
 *
 */
public class RefundGoodsItemHolder extends BaseHolder<RefundOrderDetailViewVO> {
    public TextView goodsTitleView;
    public TextView skuView;
    public TextView goodsNumView;
    public TextView goodsSinglePriceView;
    public VirGoodsRefundMarkView refundMarkView;

    public RefundGoodsItemHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        super(inflater
                .inflate(R.layout.cashier_item_cashier_detail_goods_item, viewGroup, false));
    }

    @Override
    public void initView() {
        goodsTitleView = itemView.findViewById(R.id.tvGoodsTitle);
        goodsNumView = itemView.findViewById(R.id.tvGoodsNum);
        goodsSinglePriceView = itemView.findViewById(R.id.tvGoodsSinglePrice);
        skuView = itemView.findViewById(R.id.tvSkuString);
        refundMarkView = itemView.findViewById(R.id.vgRefundMark);
    }

    @Override
    public void bindData(RefundOrderDetailViewVO viewVO, int position) {
        // A missing view object or goods entry leaves every view as it was.
        if(viewVO == null || viewVO.goods == null){
            return;
        }
        goodsTitleView.setText(viewVO.goods.goodsTitle);
        // skuNum is turned into text first, because setText with an int would be read as a string
        // resource id.
        goodsNumView.setText(String.valueOf(viewVO.goods.skuNum));
        skuView.setText(viewVO.goods.skuName);

        if(viewVO.isGift()){
            //赠品处理
            goodsSinglePriceView.setText(R.string.cashier_cashier_notes_gift);
        }else {
            String currency = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
            // Despite the view's name, this is the line total, price times quantity, e.g. 12.50 ×
            // 3 = 37.50. price must be non-null, and the BigDecimal product is narrowed to double
            // only for formatMoney.
            BigDecimal total = viewVO.goods.price.multiply(new BigDecimal(viewVO.goods.skuNum));
            goodsSinglePriceView.setText(currency + NumberUtils.formatMoney(total.doubleValue()));

            bindExtra(viewVO);
        }
    }

    public final void bindExtra(RefundOrderDetailViewVO viewVO) {
    }
}
