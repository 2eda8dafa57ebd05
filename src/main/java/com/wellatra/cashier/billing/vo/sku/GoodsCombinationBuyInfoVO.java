/*
 * Holds combination-purchase activity data for one goods item. Optional per-SKU limit entries use
 * getRemainingCount to cap the activity stock at the buyable quantity passed in.
 */
package com.wellatra.cashier.billing.vo.sku;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;
import java.util.List;

public class GoodsCombinationBuyInfoVO extends BaseVO {

    public long activityId;
    public String activityName;
    public int activityType;
    public long startTime;
    public long endTime;
    public long prepareTime;
    //多规格时，sku限购信息
    public List<CombinationBuySkuLimitInfoVO> skuLimitInfoList;
    /**组合购处于(下架，踢客中)状态 时为true*/
    public Boolean limitStatus;
    //组合购此商品最多可省
    public BigDecimal mostSave;
    /**
    * 组合购 限购数量 非限购 0
    */
    public int goodsLimitNum;
    //对于单规格|无规格 返回当前可购买数量 与 goodsLimitNum 不同||多规格 返回值与goodsLimitNum相同
    public int goodsCanBuyNum;
    
    
    /**
     * 多规格时，每个sku的限购信息
     */
    public static class CombinationBuySkuLimitInfoVO extends BaseVO {
        public long skuId;
        // 活动剩余可购买库存数量
        public Integer remainingCount;
        public int canBuySkuNum;
        /**已售*/
        public int alreadySoldNum;

        /**
         * Returns the smaller of remainingCount and goodsCanBuyNum, or goodsCanBuyNum when
         * remainingCount is null. For example, with 3 buyable, a remaining count of 5 gives 3 and
         * a remaining count of 2 gives 2.
         */
        public Integer getRemainingCount(int goodsCanBuyNum) {
            if(null == remainingCount) {
                return goodsCanBuyNum;
            }
            return remainingCount.compareTo(goodsCanBuyNum) >= 0 ? goodsCanBuyNum : remainingCount;
        }
    }
}
