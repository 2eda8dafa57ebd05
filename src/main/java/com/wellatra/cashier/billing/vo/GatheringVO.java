/*
 * Holds two amount-entry strings: the manually typed amount and yboardInputAmount.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

public class GatheringVO extends BaseVO {
    /**
     * 手动输入金额
     */
    public String inputAmount;

    public String yboardInputAmount;
}
