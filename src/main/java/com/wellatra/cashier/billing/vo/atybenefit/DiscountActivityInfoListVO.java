/*
 * Describes one activity inside a discount plan: the goods it applies to, its gifts, discount text
 * and amount, and whether it is selected. sendGiftStatus uses the three SEND_GIFT_STATUS_
 * constants.
 */
package com.wellatra.cashier.billing.vo.atybenefit;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;
import java.util.List;

public class DiscountActivityInfoListVO extends BaseVO {
    public static final int SEND_GIFT_STATUS_FULL_GIFT_ZERO = 0;
    /**
     * Default value of sendGiftStatus, meaning the activity is not a full-gift activity.
     */
    public static final int SEND_GIFT_STATUS_NOFULL_GIFT = -1;
    public static final int SEND_GIFT_STATUS_FULL_GIFT_ALL = 1;
    //活动类型
    public int activityType;

    public List<Integer> deductionTypeList;
    //可以参加此活动的商品列表
    public List<AdaptGoodsVO> adaptGoodsList;
    public long activityId;
    //享受的优惠描述
    public String discountDescription;
    //优惠金额
    public BigDecimal discountAmount;
    //是否选中此活动
    public boolean isSelected;

    /**
     * 享受优惠标签 0-无，1-待凑单，2-继续凑单
     */
    public int enjoyDiscountStatus;

    /**
     * True for any status other than 0, for example 1, 2, 5 or 6.
     */
    public boolean isAddTitleItem() {
        return EnjoyDiscountStatusEnum.NONE.getValue() != enjoyDiscountStatus;
    }

    /**
     * 赠品列表
     */
    public List<AdaptGoodsVO> giftGoodsList;
    /**
     * 赠品信息 -1	非满赠
     * 1	满赠全送
     * 0	满赠未送
     */
    public int sendGiftStatus = SEND_GIFT_STATUS_NOFULL_GIFT;

    public String tag;

    /**
     * True for both 0 and 1, so a full-gift activity whose gifts have not been sent still counts
     * as one.
     */
    public boolean isFullGiftAty() {
        return SEND_GIFT_STATUS_NOFULL_GIFT != sendGiftStatus;
    }
}
