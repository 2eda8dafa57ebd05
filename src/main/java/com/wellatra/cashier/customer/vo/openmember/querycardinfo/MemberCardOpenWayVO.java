/*
 * Describes how a card template may be opened offline, with null-safe checks on its boxed codes.
 */
package com.wellatra.cashier.customer.vo.openmember.querycardinfo;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

//会员卡开卡方式
public class MemberCardOpenWayVO extends BaseVO {

    //开卡方式类型:0-免费开卡；1-消费满金额开卡（满减）；2-指定金额开卡；3-金额段开卡
    // 开卡方式-金额:是免费或消费满金额开卡,则展示为空。若是指定金额开卡,则展示为具体金额，若是金额段开卡,则展示为起始和终止金额段,显示为"¥XXX~¥XXXX"。
    public Integer type;
    //开卡方式-金额
    public BigDecimal amount;
    //开卡支付与充值:1-先支付开卡，后充值；2-充值开卡；当前值为2时,需要弹窗提示
    public Integer payOrRecharge;

    /**
     * 1-先支付开卡，后充值；2-充值开卡；当前值为2时,需要弹窗提示
     */
    public boolean isRechargePay() {
        // A null code gives false instead of throwing.
        return payOrRecharge != null && payOrRecharge.equals(2);
    }

    /**
     * 开卡方式类型:0-免费开卡；1-消费满金额开卡（满减）；2-指定金额开卡；3-金额段开卡
     */
    public boolean isNeedPayMoney() {
        // Only type 2 counts; the amount-range type 3 and null both give false.
        return type != null && type.equals(2);
    }
}
