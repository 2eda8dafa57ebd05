/*
 * Value object holding one nullable Boolean result with a plain getter and setter.
 */
package com.wellatra.message.vo;

import com.wellatra.base.vo.BaseVO;

public class CheckPushIdVo extends BaseVO {

    public Boolean result;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
