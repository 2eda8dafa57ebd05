/*
 * Holds the converted HTML in a single field, msg, read through getMsg.
 */
package com.wellatra.message.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 公告内容转换后的 HTML
 */
public class ConvertHtmlMsgVo extends BaseVO {

    public String msg;

    public String getMsg() {
        return msg;
    }
}
