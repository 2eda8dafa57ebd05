/*
 * Per-SKU data for billing: prices, stock and limit counts, activity choices and selection state.
 * inheritParentField copies in fields from the parent goods. convertGoodsSkuValueVO picks the SKU
 * that stands for a goods item and prefers a single barcode match.
 */
package com.wellatra.cashier.billing.vo.sku;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.adapter.atybenefit.ActivityChooseInfoVO;
import com.wellatra.cashier.billing.vo.ActivityVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class GoodsSkuValueVO extends BaseVO {
    public long goodsId;
    /**skuId*/
    public long skuId;
    public String productCode;
    /**
     * skuIds表单的id 后端自定义的 用于区分 哪个skuId的
     * 如果用skuId区分可能会重复 因为有套菜 或 pos下单是0
     */
    public int itemId = -1;
    /**
     * sku名称 例子：【黑色，S】
     */
    public String skuName;
    /**图片地址*/
    public String imageUrl;

    public int goodsBizType;
    
    public int isAllowOversold;
    public long activityId;
    public int activityType;
    /**售价*/
    @Deprecated
    public BigDecimal salePrice;
    
    /**前端售价*/
    public BigDecimal frontPrice;
    /**sku原价*/
    public BigDecimal originalPrice;
    /**活动价*/
    public BigDecimal activityPrice;
    
    public List<ActivityVO> activities;
    //选择了 哪个促销 哪个券（券多选）
    public List<ActivityChooseInfoVO> activityChooseInfo;
    public int availableStockNum;
    /**可参与营销活动库存数量（如果商品关联营销活动的库存单位为海鲜活动，该字段表示该sku的金额）*/
    public int availableGoodsLimitNum;
    public int changeStockNum;
    public int changeGoodsLimitNum;
    /**
     * 该sku是否可以操作
     */
    public boolean isEnable;

    /**是否可用(true为售罄)*/
    public boolean inStock;
    //选择的数量
    public int selectNum;
    public GoodsBizSkuVO bizSkuVo;
    /**仅用于 存在多规格 无规格 时，option传递所有sku信息*/
    public Map<String, Long> skuInfoMap;
    /**需要把sku置灰 但不置灰例如属性的计算方式*/
    public String skuKey;
    
    /**
    * 快速修改次数，若传递值，代表：多规格需要替换当前 已选规格matchSkuList中skuId，skuList 不传递
    * 入参参数 替换
    * 入参数量 权重
    * 如果替换后在已选规格列表存在，则导数量叠加
    * */
    public boolean isAlterNumOper;
    public long alterSkuId;

    /**
     * When frontPrice is null, falls back to the deprecated salePrice and stores it, so later
     * reads return the same value without checking again.
     */
    public BigDecimal getFrontPrice() {
        if(null == this.frontPrice) {
            if(null != this.salePrice) {
                this.frontPrice = this.salePrice;
            }
        }
        return this.frontPrice;
    }

    /**
     * For goodsBizType 3, the activity limit count is reported as stock instead of
     * availableStockNum.
     */
    public int getAvailableStockNum() {
        if(3 == goodsBizType) {
            return availableGoodsLimitNum;
        }
        return availableStockNum;

    }

    /**
     * Oversell counts as allowed only when the int flag equals 1. Any other value means it is not
     * allowed.
     */
    public boolean isAllowOversold() {
        return 1 == isAllowOversold;
    }

    /**
     * Copies the id, business type and oversell flag from the parent goods.
     */
    public void inheritParentField(OpenBillGoodsInfoVO goods) {
        this.goodsId = goods.goodsId;
        this.goodsBizType = goods.goodsBizType;
        this.isAllowOversold = goods.isAllowOversold;
    }

    /**
     * 码库单个匹配时取匹配列表的首个sku，否则取skuList的首个sku
     */
    public static GoodsSkuValueVO convertGoodsSkuValueVO(OpenBillGoodsInfoVO goodsInfoVO) {
        GoodsSkuValueVO goodsSkuValue = new GoodsSkuValueVO();
        // Uses the first barcode-matched SKU only when the match is single and the list is not
        // empty. Otherwise skuList must hold at least one entry, or get(0) fails.
        if (goodsInfoVO.isSingleMatched() && !goodsInfoVO.isEmptyForMatchedList()) {
            goodsSkuValue = goodsInfoVO.barCodeMatchedList.get(0);
        } else {
            goodsSkuValue = goodsInfoVO.skuList.get(0);
        }
        // The returned object is the list element itself, so these flag and field writes also show
        // up in the goods' list.
        goodsSkuValue.isAlterNumOper = true;
        goodsSkuValue.inheritParentField(goodsInfoVO);
        return goodsSkuValue;
    }
}
