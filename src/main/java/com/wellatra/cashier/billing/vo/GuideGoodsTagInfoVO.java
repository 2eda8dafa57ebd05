/*
 * A tag attached to a sku for one activity, holding short and full text and a colour.
 * subActivityType starts at 0.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 导购端商品不参与额外优惠提示VO
 */
public class GuideGoodsTagInfoVO extends BaseVO {
    public long skuId;
    public long activityId;
    public int activityType;
    public int subActivityType = 0;
    public String tagText;
    public String fullTagText;
    public String color;
}
