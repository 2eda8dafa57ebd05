/*
 * Public fields with matching getters and no checks, so any field that is not set stays null. That
 * includes the content list of WrapKeyValue rows.
 */
package com.wellatra.message.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.base.vo.keyvalue.WrapKeyValue;

import java.util.List;

/**
 * 消息体：标题、详情（公告内容）、关联订单与按行展示的键值对
 */
public class KeyValueGroupVo extends BaseVO {

    public String title;
    public String detail;
    public String orderNum;
    public String orderType;
    /**
     * Rows in the order the list holds them.
     */
    public List<WrapKeyValue> content;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderType() {
        return orderType;
    }

    public List<WrapKeyValue> getContent() {
        return content;
    }
}
