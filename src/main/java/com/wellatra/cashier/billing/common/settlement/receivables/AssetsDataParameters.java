/*
 * Plain data holder for one customer's points, balance and stored-value card figures at checkout.
 * Each asset has an enabled flag plus totals and used amounts, and
 * AssetsLayoutManager.bindParameters reads them to pick each tile's display state.
 */
package com.wellatra.cashier.billing.common.settlement.receivables;

import java.math.BigDecimal;

public class AssetsDataParameters {
    // 是否有积分
    public boolean pointsEnabled;
    //消费积分总量
    public Integer pointsTotal;
    //积分使用（使用积分金额）
    public BigDecimal pointsUsedAmount;//积分使用金额
    // 当前选择可用积分
    public Integer pointsAvailableCount;
    // 已使用数
    public Integer pointsUsedCount;

    // 是否有余额
    public boolean balanceEnabled;
    // 剩余余额
    public BigDecimal balanceTotal;
    // 可抵扣余额
    public BigDecimal balanceDeductible;
    // 已使用余额
    public BigDecimal balanceUsedAmount;

    // 是否展示储值卡信息
    public boolean storedValueEnabled;
    // 可用卡总数
    public Integer storedValueCardCount;
    // 选中储值卡ID
    public Integer storedValueSelectedId;
    // 选中储值卡名
    public String storedValueCardName;
}
