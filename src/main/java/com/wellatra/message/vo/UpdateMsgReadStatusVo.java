/*
 * Holds only a boxed Boolean result, which is null when unset. toString prints it, for example
 * UpdateMsgReadStatusVo{result=true}.
 */
package com.wellatra.message.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 标记已读的结果
 */
public class UpdateMsgReadStatusVo extends BaseVO {

    public Boolean result;

    @Override
    public String toString() {
        return "UpdateMsgReadStatusVo{" +
                "result=" + result +
                '}';
    }
}
