/*
 * Display model for a product in the guide billing list, with a price range, a chosen sku,
 * attribute choices and sku entries. It also has a factory that builds a minimal instance from a
 * single sku.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;
import java.util.List;

public class GuideOpenBillGoodsSkuVO extends BaseVO {

    public long goodsId;
    /**
     * 是否多规格商品：1是 2 否
     */
    public int isMultiSku;
    public String title;
    public int selectNum;
    public BigDecimal minSalePrice;
    public BigDecimal maxSalePrice;
    public long chooseSkuId;
    public String defaultImageUrl;
    public List<GuideGoodsSkuInfoVO> selectedGoodsAttrInfoList;
    public List<GuideGoodsSkuValueVO> skuList;

    /**
     * Puts the sign U+00A5 in front of minSalePrice. For example, 12.50 becomes "¥12.50", and a
     * null price gives the sign followed by "null".
     */
    public String getShowPrice() {
        StringBuilder sb = new StringBuilder();
        sb.append("\u00A5").append(minSalePrice);
        return sb.toString();
    }

    /**
     * Copies only salePrice into minSalePrice and imageUrl into defaultImageUrl. All other fields
     * keep their defaults, so isMultiSku() is false and the lists are null. A null input returns
     * null.
     */
    public static GuideOpenBillGoodsSkuVO buildFromGuideGoodsSkuValueVO(GuideGoodsSkuValueVO goods) {
        if (goods == null) {
            return null;
        }
        GuideOpenBillGoodsSkuVO returnVO = new GuideOpenBillGoodsSkuVO();
        returnVO.minSalePrice = goods.salePrice;
        returnVO.defaultImageUrl = goods.imageUrl;
        return returnVO;
    }

    /**
     * Only the value 1 counts as multi-sku, so 2 and an unset 0 both give false.
     */
    public boolean isMultiSku() {
        return isMultiSku == 1;
    }
}
