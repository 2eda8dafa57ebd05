/*
 * Holds one price calculation result for a promotion suit and formats it as text: current and
 * strike-through price with the currency sign, the saved amount, and the buy count, which is an
 * int field but returned as a string.
 */
package com.wellatra.cashier.promotion.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 优惠套装，计算结果
 *
 */
public class PromoAtyDetailsCalVO extends BaseVO {

	//无原价
    public BigDecimal price;
    //原价(可能为空，则不用处理划线价)
    public BigDecimal salePrice;
    //分组列表
    public List<PromoAtyDetailsGroupVO> groupInfoList;
    //购买份数
    public int totalBuyCount;

    public String getCurrentPrice() {

        return MoneySymbolAdapterHelper.getInstance().getCurrencySign()+BigDecimalUtils.round2(price);
    }

    public String getLineationPrice() {
        // BigDecimal.equals also compares scale, so 10.0 and 10.00 count as different and the
        // strike-through price is still returned.
        if (price == null || salePrice == null || price.equals(salePrice)) {
            return null;
        }
        return MoneySymbolAdapterHelper.getInstance().getCurrencySign()+BigDecimalUtils.round2(salePrice);
    }

    public String getSaveMoney() {
        return BigDecimalUtils.toTrimmedString(BigDecimalUtils.subtract2(salePrice, price));
    }

    public String getTotalBuyCount() {
        return String.valueOf(totalBuyCount);
    }

}
