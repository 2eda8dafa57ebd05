/*
 * Holds one coupon for coupon lists and outgoing requests. Several getters fill a current field
 * from a deprecated one when it is empty and keep that value, so the first read also fills the
 * newer field: couponCode from code, description from detail, couponType from type,
 * cashTicketCondition from useCondition, reduceCost from cashTicketAmt, startDate from
 * expireTimeBegin and expDate from expireTimeEnd. The two convert methods read through these
 * getters, so they see the merged values. Equality is by coupon code ignoring case, while viewType
 * and contentType tag how an item sits in a list.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.comfirm.req.CouponReqVO;
import com.wellatra.cashier.customer.vo.CusDetailsCouponVO;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class CouponCodeVO extends BaseVO {
    /**
     * 优惠券信息
     */
    public String couponCode;
    public String description;
    public int couponType;
    public BigDecimal cashTicketCondition;
    public BigDecimal reduceCost;//优惠金额
    public BigDecimal discount; //折扣
    public int couponId;
    public int subCouponType; //虚拟卡券分类
    public int couponStockNum;//剩余库存
    public BigDecimal maxReduceCost; //优惠最大金额
    public int couponTemplateId;

    /**
     * viewType chooses a tip row (1) or a list row (2); contentType marks search (1), usable (2)
     * or unusable (3) content and defaults to usable.
     */
    public int viewType = VIEW_TYPE_LIST;
    public static final int VIEW_TYPE_TIPS = 1;
    public static final int VIEW_TYPE_LIST = 2;
    public int contentType = CON_TYPE_USABLE;
    public boolean isValid = true;
    public static final int CON_TYPE_SEARCH = 1;
    public static final int CON_TYPE_USABLE = 2;
    public static final int CON_TYPE_UNUSABLE = 3;

    /**
     * 开始时间
     */
    public long startDate;

    /**
     * 结束时间
     */
    public long expDate;
    public BigDecimal leastAmount;
    public Integer order;
    /**
     * 不能使用原因
     */
    public List<String> reasonList;
    public int receiveLimit;
    public int activityType;

    /**
     * 是否选中
     */
    public boolean isSelected = false;

    /**
     * 优惠券列表类型
     */
    public static final int COUPON_TYPE_CASH = 0;//="代金券"
    public static final int COUPON_TYPE_DISCOUNT = 1;//="折扣券"
    public static final int COUPON_TYPE_EXCHANGE = 2;//="兑换券"
    public static final int COUPON_TYPE_GROUP = 3;//="团购券"


    /**
     * Type and code come through the fallback getters, and order is copied as is, so it may be
     * null.
     */
    public CouponReqVO convert2CouponRequestVO() {
        CouponReqVO requestVO = new CouponReqVO();

        requestVO.type = getCouponType();
        requestVO.code = getCouponCode();
        requestVO.order = order;
        return requestVO;
    }

    /**
     * Sets available to true without reading isValid or reasonList; every other value comes
     * through the fallback getters, so deprecated fields fill any gaps.
     */
    public CusDetailsCouponVO convert2CusDetailsCouponVO() {
        CusDetailsCouponVO couponVO = new CusDetailsCouponVO();
        couponVO.setAvailable(true);
        couponVO.setType(getCouponType());
        couponVO.setDiscount(getDiscount());
        couponVO.setCashTicketAmt(getReduceCost());
        couponVO.setCashTicketCondition(getCashTicketCondition());
        couponVO.setStartDate(getStartDate());
        couponVO.setExpireDate(getExpDate());
        couponVO.setSubCouponType(getSubCouponType());
        return couponVO;
    }


    /**
     * Both codes are read through getCouponCode, so "AB12" and "ab12" match and two coupons with
     * null codes are equal; an object of any other type is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CouponCodeVO))
            return false;
        String mine = this.getCouponCode();
        String other = ((CouponCodeVO) obj).getCouponCode();
        return mine == null ? other == null : mine.equalsIgnoreCase(other);
    }


    public int getActivityType() {
        return activityType;
    }

    /**
     * A null condition is replaced by useCondition and stored, so later calls keep returning that
     * value even if useCondition changes afterwards.
     */
    public BigDecimal getCashTicketCondition() {
        if (cashTicketCondition == null)
            cashTicketCondition = useCondition;

        return cashTicketCondition;
    }

    /**
     * When couponCode is blank, code is copied in and stored; if code is blank too, the returned
     * value stays blank or null.
     */
    public String getCouponCode() {
        if (StringUtils.isBlank(couponCode))
            couponCode = code;

        return couponCode;
    }

    public int getCouponId() {
        return couponId;
    }

    public int getCouponStockNum() {
        return couponStockNum;
    }

    public int getCouponTemplateId() {
        return couponTemplateId;
    }

    /**
     * 0 counts as unset here, so a couponType of 0, the COUPON_TYPE_CASH value, is replaced by
     * type on each call until a nonzero value is stored.
     */
    public int getCouponType() {
        if (couponType == 0)
            couponType = type;

        return couponType;
    }

    /**
     * A blank description is replaced by detail and stored on first read.
     */
    public String getDescription() {
        if (StringUtils.isBlank(description))
            description = detail;

        return description;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    /**
     * An expDate of 0 is filled from expireTimeEnd and stored; a nonzero value is returned
     * unchanged.
     */
    public long getExpDate() {
        if (0 == expDate)
            expDate = expireTimeEnd;

        return expDate;
    }

    public BigDecimal getLeastAmount() {
        return leastAmount;
    }

    public BigDecimal getMaxReduceCost() {
        return maxReduceCost;
    }

    public List<String> getReasonList() {
        return reasonList;
    }

    public int getReceiveLimit() {
        return receiveLimit;
    }

    /**
     * A null reduceCost is filled from cashTicketAmt and stored on first read.
     */
    public BigDecimal getReduceCost() {
        if (reduceCost == null)
            reduceCost = cashTicketAmt;

        return reduceCost;
    }

    /**
     * A startDate of 0 is filled from expireTimeBegin and stored, matching getExpDate.
     */
    public long getStartDate() {
        if (0 == startDate)
            startDate = expireTimeBegin;

        return startDate;
    }

    public int getSubCouponType() {
        return subCouponType;
    }

    /**
     * These deprecated fields are read only as fallbacks by the getters above; nothing else in
     * this class uses them.
     */
    @Deprecated
    public String detail; //老的
    @Deprecated
    public String code; //老的
    @Deprecated
    public int type;
    @Deprecated
    public BigDecimal useCondition; //满x可用

    /**
     * 优惠金额
     */
    @Deprecated
    public BigDecimal cashTicketAmt;

    /**
     * 开始时间
     */
    @Deprecated
    public long expireTimeBegin;

    /**
     * 结束时间
     */
    @Deprecated
    public long expireTimeEnd;

    /**
     * Stores 0 in a null order, then returns the order plus one as text, so order 2 gives "3" and
     * null gives "1".
     */
    public String getViewOrder() {
        if (order == null)
            order = 0;

        return String.valueOf(order + 1);
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setCashTicketCondition(BigDecimal cashTicketCondition) {
        this.cashTicketCondition = cashTicketCondition;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponStockNum(int couponStockNum) {
        this.couponStockNum = couponStockNum;
    }

    public void setCouponTemplateId(int couponTemplateId) {
        this.couponTemplateId = couponTemplateId;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setExpDate(long expDate) {
        this.expDate = expDate;
    }

    public void setLeastAmount(BigDecimal leastAmount) {
        this.leastAmount = leastAmount;
    }

    public void setMaxReduceCost(BigDecimal maxReduceCost) {
        this.maxReduceCost = maxReduceCost;
    }

    public void setReasonList(List<String> reasonList) {
        this.reasonList = reasonList;
    }

    public void setReceiveLimit(int receiveLimit) {
        this.receiveLimit = receiveLimit;
    }

    public void setReduceCost(BigDecimal reduceCost) {
        this.reduceCost = reduceCost;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setSubCouponType(int subCouponType) {
        this.subCouponType = subCouponType;
    }
}
