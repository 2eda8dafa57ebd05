/*
 * One goods/SKU entry that can take part in an activity. DiscountActivityInfoListVO uses it for
 * both its applicable goods and its gift goods. Many fields are typed Object, so readers must
 * check the runtime type before casting. The nested ActivityTagInfo and GoodsDiscountInfo group
 * tag text and discount amounts, and ActivityBenefitFlatVO reuses ActivityTagInfo.
 */
package com.wellatra.cashier.billing.vo.atybenefit;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.adapter.atybenefit.ActivityChooseInfoVO;
import com.wellatra.cashier.billing.vo.ActivityVO;

import java.math.BigDecimal;
import java.util.List;

public class AdaptGoodsVO extends BaseVO {
    /**
     * 当前销售状态下可售库存
     */
    public int availableStockNum;
    //商品可选活动
    public List<ActivityVO> activities;
    /**
     * 选购件数
     */
    public int buyNum;
    public long pid;
    /**
     * 商品编码
     */
    public Object goodsCode;
    /**
     * 商品国际条码
     */
    public String skuBarCode;
    /**
     * 商品ID
     */
    public long goodsId;
    /**
     * 商品标题
     */
    public String goodsTitle;
    /**
     * 商品分类id
     */
    public long categoryId;
    /**
     * 商品销售价格
     */
    public BigDecimal salePrice;
    /**
     * 商品销售价格副本
     */
    public BigDecimal salePriceCopy;
    /**
     * 商品原价
     */
    public BigDecimal originSalePrice;
    /**
     * 商品图片
     */
    public String skuImage;
    /**
     * 是否使用指导价
     */
    public Object guide;
    /**
     * 门店id
     */
    public long storeId;
    /**
     * SKUID
     */
    public long skuId;
    /**
     * SKU编码
     */
    public String skuCode;
    /**
     * 限购数量
     */
    public Object limitBuyNum;
    /**
     * 实际价格
     */
    public BigDecimal realPrice;
    /**
     * 商品种类
     */
    public int productType;
    /**
     * 是否参与会员折扣。
     */
    public Object isMembershipDiscount;
    /**
     * 商品会员专享价
     */
    public Object membershipPrice;
    // 商品规格SKU类型
    public Object skuAttrList;
    /**
     * skuattrInfo
     */
    public Object skuAttrInfo;
    /**
     * Kept separately from skuAttrInfo, which is typed Object, and matches the field of the same
     * name in ActivityBenefitFlatVO.
     */
    public String skuAttrInfoStr;
    /**
     * sku标识
     */
    public String skuKey;
    /**
     * optionalActivityList
     */
    public Object optionalActivityList;
    /**
     * 是否参与活动
     */
    public Object isValid;
    /**
     * activityChooseInfo
     */
    public List<ActivityChooseInfoVO> activityChooseInfo;

    public Object pointDeductRatio;

    //商品库存扣减方式
    public Object deductStockType;

    //商品业务类型
    public Object goodsBizType;
    //商品配送类型
    public Object goodsDistributionType;
    /**
     * 组合商品信息
      */
    public Object combineProduceInfoVo;

    /**
     * Same shape as DiscountActivityInfoListVO.deductionTypeList, but nothing shown links the two.
     */
    public List<Integer> deductionTypeList;
    public ActivityTagInfo activityTagInfo;
    public GoodsDiscountInfo goodsDiscountInfo;
    /**
     * Defaults to -1, like ActivityBenefitFlatVO.itemId.
     */
    public int itemId = -1;

    /**
     * Activity id and type are Strings here, so moving them into the long and int fields of
     * ActivityBenefitFlatVO needs parsing.
     */
    public static class ActivityTagInfo extends BaseVO {
        public String activityId;
        public String activityType;
        //优惠活动描述
        public String discountDescription;
    }

    /**
     * Both amounts are null until set.
     */
    public static class GoodsDiscountInfo extends BaseVO {
        public BigDecimal advancedActivityDiscountAmount;
        public BigDecimal membershipDiscountAmount;
    }
}
