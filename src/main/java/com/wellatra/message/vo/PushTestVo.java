/*
 * The primitive pushResult reads false when unset, and resultMessage stays null.
 * showPushTestResult receives the whole object.
 */
package com.wellatra.message.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 自主测试推送的结果
 */
public class PushTestVo extends BaseVO {

    public boolean pushResult;
    public String resultMessage;

    public boolean isPushResult() {
        return pushResult;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
