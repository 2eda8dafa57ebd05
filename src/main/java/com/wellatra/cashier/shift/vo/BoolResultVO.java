/*
 * Holds the single boolean that the model's checkRight call returns.
 */
package com.wellatra.cashier.shift.vo;

import com.wellatra.base.vo.BaseVO;

public class BoolResultVO extends BaseVO {

    public boolean result;
}
