/*
 * The element type of the PagedResultVo that the classified list shows. createTime is a primitive
 * long, so an unset value reads as 0, and msgBody holds the KeyValueGroupVo content.
 */
package com.wellatra.message.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 某一分类下的一条消息
 */
public class MsgItemVo extends BaseVO {

    public String id;
    public String channelId;
    public long createTime;
    public KeyValueGroupVo msgBody;

    public String getId() {
        return id;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public KeyValueGroupVo getMsgBody() {
        return msgBody;
    }
}
