/*
 * Boolean result that counts as successful if either of its two flags is set, so isSuccessful is
 * true when success or isSuccess is true.
 */
package com.wellatra.cashier.common.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 结果Bolean数据层vo
 */

public class ResultBoleanVO extends BaseVO {
    /**
     * 是否成功
     */
    public boolean success;

    public boolean isSuccess;

    public boolean isSuccessful() {
        return success || isSuccess;
    }
}
