/*
 * Describes a selected goods item for display: SKU identity, title, prices as strings, quantity,
 * stock, validity flags, tags and voucher permission config. The integer flags isValid and
 * isAllowOversold read as true only when equal to 1. The isVGCoupon methods match goodsRightConfig
 * against GoodsRightConfigEnum. add2Tags copies incoming tags into this object's own list with a
 * fixed text size.
 */
package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.notes.vo.order.GoodsRightConfigEnum;
import com.wellatra.cashier.vo.TagVO;
import com.wellatra.common.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsSelectedShowVO extends BaseVO {

    /**
     * A fixed value keeps serialized instances readable across builds while the field layout stays
     * compatible.
     */
    public static final long serialVersionUID = 3157756586687541382L;

    //"商品SKU", 主键ID
    public long skuId;
    //"商品主题id, 主键ID
    public long goodsId;
    // "商品主题"
    public String title;
    // "商品sku关键字", 必填
    public String skuKey;
    // "商品sku值", 必填
    public String skuInfo;
    // "默认商品图片图片"
    public String defaultImageUrl;
    // "当前价格"
    public String currentPrice;
    // "原价"
    public String originalPrice;
    // "购买数量"
    public int buyNum;
    // "商品是否有效"
    public int isValid;
    // "是否允许超卖"
    public int isAllowOversold;
    // "可用库存"
    public int availableStockNum;
    // "是否促销套装"
    public boolean isPromotionSuit;
    // "商品类型"
    public int itemType;
    // "商品Id"
    public int itemId;
    // "商品活动标签"
    public List<TagVO> activityTag;
    // "是否多选属性"
    public int isMultiSku;

    public String invalidReason;

    //标签集合
    public List<TagVO> tags;
    // true 为最后一个赠品
    public boolean isLastGift;
    //  是否代金券
    public boolean isVirGoodsCoupon;
    //  商品权限配置
    public int goodsRightConfig;

    public GoodsSelectedShowVO() {
        // An unset item id is -1 rather than the int default 0.
        this.itemId = -1;
    }


    public void add2Tags(List<TagVO> tags) {
        // A null input is ignored. An empty list also leaves tags null, because the list is only
        // created when the first tag is added.
        if (tags == null) {
            return;
        }
        for (TagVO tag : tags) {
            // Copies text and colours into new TagVO objects, so the caller's tags are not
            // modified.
            TagVO t = new TagVO();
            t.text = tag.text;
            t.textColor = tag.textColor;
            t.borderColor = tag.borderColor;
            t.backgroundColor = tag.backgroundColor;
            // Every copy gets 12sp converted to pixels with the application context, replacing the
            // source tag's size.
            t.textSize = DisplayUtils.sp2px(CashierApplication.getApplication(), 12);

            if (this.tags == null) {
                this.tags = new ArrayList<TagVO>();
            }
            this.tags.add(t);
        }
    }

    public boolean isAllowOversold(){
        // Any value other than 1, including 0, reads as false; isValid below follows the same
        // rule.
        return isAllowOversold == 1;
    }

    public boolean isPromotionSuit() {
        return isPromotionSuit;
    }

    public boolean isValid() {
        return (isValid == 1);
    }

    public boolean isVirGoodsCoupon() {
        return isVirGoodsCoupon;
    }

    /**
     * 是否有支付后才弹框的权限
     */
    public boolean isVGCouponAnyAndAuto() {
        // Each permission check compares goodsRightConfig with one GoodsRightConfigEnum type, so a
        // value matching none of them makes all three false.
        return GoodsRightConfigEnum.ANY_AND_AUTO.getType() == goodsRightConfig;
    }

    /**
     * 是否有任意时候都可以展示给核销员的权限
     */
    public boolean isVGCouponAnyTime() {
        return GoodsRightConfigEnum.ANY_TIME.getType() == goodsRightConfig;
    }

    /**
     * 是否有任意时候都不可以展示给核销员的权限
     */
    public boolean isVGCouponNo() {
        return GoodsRightConfigEnum.NO.getType() == goodsRightConfig;
    }

    public List<TagVO> getTags() {
        return tags;
    }
}
