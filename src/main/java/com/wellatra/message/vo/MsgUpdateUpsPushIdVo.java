/*
 * Carries a nullable Boolean result for an ups push id update, with a plain getter and setter.
 */
package com.wellatra.message.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 更新ups信息
 */
public class MsgUpdateUpsPushIdVo extends BaseVO {

    public Boolean result;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
