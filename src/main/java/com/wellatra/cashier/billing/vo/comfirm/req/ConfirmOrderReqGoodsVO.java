/*
 * One goods line in a confirm request: product, SKU and quantity, base and advanced activity ids,
 * and a skuKey that marks the line as part of a promotion suit.
 */
package com.wellatra.cashier.billing.vo.comfirm.req;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.adapter.atybenefit.ActivityChooseInfoVO;
import com.wellatra.cashier.billing.vo.ActivityVO;
import com.wellatra.common.utils.StringUtils;

import java.util.List;

public class ConfirmOrderReqGoodsVO extends BaseVO {
    public static final long serialVersionUID = -5396730817165982782L;
    public Long pid;
    public Long storeId;
    public Long goodsId;
    public Long skuId;
    public Integer buyNum;

    public Integer baseActivityType;
    public Long baseActivityId;
    public Integer advancedActivityType;
    public Long advancedActivityId;
    /**
     * Defaults to -1; ConfirmOrderReqVO matches and edits non-suit lines by this value.
     */
    public int itemId = -1;

    public String skuKey;
    public List<ActivityVO> activities;
    public List<ActivityChooseInfoVO> activityChooseInfo;

    public boolean hasPromotionSuit() {
        return StringUtils.isNotEmpty(skuKey);
    }
}
