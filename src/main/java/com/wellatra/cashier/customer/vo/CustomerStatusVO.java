/*
 * Result of checking a customer's status. errorType drives both the tip shown to the cashier and
 * the rule that only members may recharge.
 */
package com.wellatra.cashier.customer.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 用户的状态
 */
public class CustomerStatusVO extends BaseVO {
    /**
     * 0-成功
     * 1-不存在
     * 2-普通用户
     * 3-缺少手机号
     * 4-冻结
     * 5-注销
     */
    public int errorType;

    /**
     * 是否限制充值  true:限制  false:非限制
     * (errorCode为1、4、5限制)
     */
    public boolean isMember;

    /**
     * 是否允许使用积分和余额功能
     *  errorCode为3不允许
     */
    public boolean canUse;

    /**
     *
     * @param actionId 1 为充值，其它为下单
     * @return
     */
    public String getShowTips(int actionId){
        // Only errorType 1, 3 and 4 have their own prefix; any other value, including 0, 2 and 5,
        // gets the "not open" prefix. Then actionId 1 appends "充值" (recharge) and any other
        // actionId appends "下单" (order). For example, errorType 4 with actionId 1 gives
        // "用户被冻结，不能充值".
        String title =  "";
        switch (errorType){
            case 1:
                title = "该客户不存在, 不能";
                break;
            case 3:
                title = "缺少手机号，不能";
                break;
            case 4:
                title = "用户被冻结，不能";
                break;
            default:
                title = "功能没开放，不能";
                break;
        }
        return title + (actionId == 1 ? "充值" : "下单");
    }
    /**
     * 仅仅会员才能充值
     * onlyMemberRecharge
     * @return
     */
    public boolean isOnlyMemberRecharge() {
        // True only for errorType 2.
        return 2 == errorType;
    }
}
