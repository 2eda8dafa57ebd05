/*
 * The result is primitive, so an unset value reads as false.
 */
package com.wellatra.message.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 更新免打扰设置的结果
 */
public class UpdateMsgDndVo extends BaseVO {

    public boolean result;

    public boolean isResult() {
        return result;
    }
}
