/*
 * Coupon data holder whose only behavior maps the numeric coupon type to a Chinese display label
 * through a switch.
 */
package com.wellatra.cashier.verify.vo;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;
import java.util.List;

public class WriteOffCouponVO extends BaseVO {

    public long wid;
    public long cardTemplateId;
    public String name;
    public String operatorName;
    public String detail;
    public String code;
    public String useRemark;
    public int type;
    public String favorRemark;
    public long consumeDate;
    public long expDate;
    public int maxGoodsAmount;
    public int limitedType;
    public long startDate;
    public int acceptGoodsType;
    public List<Long> acceptGoodsIds;
    public int adaptStoreType;
    public List<Long> adaptStoreList;
    public BigDecimal discount;
    public BigDecimal maxDiscountAmount;
    public int status;
    public String unableUseReason;
    public String userNickName;
    public String useNotice;
    public long publishTime;
    public BigDecimal cashTicketAmt;
    public BigDecimal cashTicketCondition;
    public int activityType;

    /**
     * Passes this object's own type field to the private mapper, so callers get a label without
     * supplying the type.
     */
    public String getTypeName() {
        return getTypeName(this.type);
    }

    /**
     * 券类型
     * 0.代金券
     * 1.折扣券
     * 2.兑换券
     * 3.团购券
     */
    private String getTypeName(int type){
        String typeName;
        // The type is matched by exact value; e.g. 2 yields the exchange coupon label.
        switch (type) {
            case 0:
                typeName = "代金券";
                break;
            case 1:
                typeName = "折扣券";
                break;
            case 2:
                typeName = "兑换券";
                break;
            case 3:
                typeName = "团购券";
                break;
            // Any value outside 0–3 falls back to the generic coupon label, so an unknown or unset
            // type still yields a non-null name.
            default:
                typeName = "优惠券";
                break;
        }
        return typeName;
    }

}
