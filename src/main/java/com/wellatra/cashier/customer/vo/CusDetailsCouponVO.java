/*
 * Holds one customer coupon for the cashier's customer-details view, keeping raw codes, validity
 * times in milliseconds and amounts. Three getters turn these into display text: getValidateDate,
 * getApplyScope and getCashTicketConditionDesc. Each builds its string only while the matching
 * text field is empty, stores it there and returns that stored value on later calls. Changing the
 * dates, scope codes or condition amount afterwards does not change the text until the text field
 * is set back to empty through its setter. The fields are public, so a direct field read skips
 * this lazy building and may see null.
 */
package com.wellatra.cashier.customer.vo;

import com.wellatra.base.utils.DateUtils;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;

/**
 * 用户优惠券
 * 使用用户的优惠券信息的存放
 */
public class CusDetailsCouponVO extends BaseVO {
    /**
     * getApplyScope compares selectStoreType with this value; any other value gives the "some
     * stores" text.
     */
    public static final int SELECTED_STORE_TYPE_ALL = 1;		//所有门店都可以用

    /**
     * getApplyScope compares acceptGoodsType with this value; any other value gives the "some
     * goods" text.
     */
    public static final int GOODS_TYPE_ALL = 1;		//商品都可以用
    //券获得类型
    public int type;				//券类型:0:自营券
    public int subCouponType;		//券子类型:1:付款券 3满减券
    /**
     * May arrive already formatted; while it is empty, getValidateDate builds and caches it from
     * startDate and expireDate.
     */
    public String validateDate;			//有效期yyyy.MM.dd-yyyy.MM.dd
    public String applyScope;			//应用范围
    public int acceptGoodsType;		//1:全场所有商品 其它为商品列表
    public int selectStoreType;		// 1，所有门店 其它为筛选门店
    public long expireDate;			//失效时间，单位ms
    public long startDate;				//生效时间
    public String cashTicketConditionDesc;	//满减条件描述
    public BigDecimal cashTicketAmt;			//代金券金额
    public BigDecimal cashTicketCondition;	//代金券的条件金额
    public BigDecimal discount;				//折扣券折扣
    /**
     * 券是否可用
     */
    public boolean available;

    public int getType() {
        return type;
    }

    public int getSubCouponType() {
        return subCouponType;
    }

    public String getValidateDate() {
        // The built text is the prefix "有效期：", then the start date, a hyphen and the expiry date,
        // each formatted as yyyy.MM.dd from millisecond values.
        if (StringUtils.isEmpty(validateDate)) {
            StringBuffer validate = new StringBuffer();
            validate.append("有效期：");
            validate.append(DateUtils.formatMillis(startDate, "yyyy.MM.dd"));
            validate.append("-");
            validate.append(DateUtils.formatMillis(expireDate, "yyyy.MM.dd"));
            validateDate = validate.toString();
        }
        return validateDate;
    }

    public String getApplyScope() {
        // Joins the goods scope and the store scope with " | ". For example, acceptGoodsType 1
        // with selectStoreType 2 gives the all-goods text, the separator, then the some-stores
        // text.
        if (StringUtils.isEmpty(applyScope)) {
            StringBuffer apply = new StringBuffer();
            if (GOODS_TYPE_ALL == acceptGoodsType) {
                apply.append("全部商品可用");
            } else {
                apply.append("部分商品可用");
            }
            apply.append(" | ");
            if (SELECTED_STORE_TYPE_ALL == selectStoreType) {
                apply.append("全部门店可用");
            } else {
                apply.append("部分门店可用");
            }
            applyScope = apply.toString();
        }
        return applyScope;
    }

    /**
     * Boxes the int field. The matching setter unboxes its Integer argument, so passing null to
     * setAcceptGoodsType throws NullPointerException.
     */
    public Integer getAcceptGoodsType() {
        return acceptGoodsType;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public String getCashTicketConditionDesc() {
        if (StringUtils.isEmpty(cashTicketConditionDesc)) {
            StringBuilder cashTicket = new StringBuilder();
            // Only type 0 together with subCouponType 3 reads "每满" (per each full amount); every
            // other combination reads "满".
            if (type == 0 && subCouponType == 3) {
                cashTicket.append("每满");
            } else {
                cashTicket.append("满");
            }
            // A null condition amount is printed as 0, so the text never shows "null".
            if (cashTicketCondition != null) {
                cashTicket.append(cashTicketCondition);
            } else {
                cashTicket.append(0);
            }
            // Takes the currency unit from the shared helper at build time; because the result is
            // cached, a later currency change does not alter it. Example: type 0, subCouponType 3
            // and condition 100 give "每满100", the unit, then "可用".
            cashTicket.append(MoneySymbolAdapterHelper.getInstance().getCurrencyUnit());
            cashTicket.append("可用");
            cashTicketConditionDesc = cashTicket.toString();
        }

        return cashTicketConditionDesc;
    }

    public long getStartDate() {
        return startDate;
    }

    public BigDecimal getCashTicketAmt() {
        return cashTicketAmt;
    }

    /**
     * @return the cashTicketCondition
     */
    public BigDecimal getCashTicketCondition() {
        return cashTicketCondition;
    }

    /**
     * @return the discount
     */
    public BigDecimal getDiscount() {
        return discount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSubCouponType(int subCouponType) {
        this.subCouponType = subCouponType;
    }

    public void setValidateDate(String validateDate) {
        this.validateDate = validateDate;
    }

    public void setApplyScope(String applyScope) {
        this.applyScope = applyScope;
    }

    public void setAcceptGoodsType(Integer acceptGoodsType) {
        this.acceptGoodsType = acceptGoodsType;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public void setCashTicketConditionDesc(String cashTicketConditionDesc) {
        this.cashTicketConditionDesc = cashTicketConditionDesc;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setCashTicketAmt(BigDecimal cashTicketAmt) {
        this.cashTicketAmt = cashTicketAmt;
    }

    public void setCashTicketCondition(BigDecimal cashTicketCondition) {
        this.cashTicketCondition = cashTicketCondition;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
