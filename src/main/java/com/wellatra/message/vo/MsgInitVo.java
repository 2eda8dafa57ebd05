/*
 * The result is a boxed Boolean, so a missing value stays null and differs from false.
 */
package com.wellatra.message.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 消息初始化（注册/退出）返回的结果
 */
public class MsgInitVo extends BaseVO {

    public Boolean result;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
