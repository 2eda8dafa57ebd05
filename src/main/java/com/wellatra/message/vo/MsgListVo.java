/*
 * Carries the overview that MessageListContract's fetchList yields: a list of nested MsgListItemVo
 * entries, one per channel. Each entry exposes its fields through plain getters with no checks, so
 * an unset field stays null or zero.
 */
package com.wellatra.message.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

/**
 * 消息列表：按渠道（消息类型）分组的概览
 */
public class MsgListVo extends BaseVO {

    public List<MsgListItemVo> channelList;

    public List<MsgListItemVo> getChannelList() {
        return channelList;
    }

    /**
     * 一个渠道：名称、渠道值（消息类型）、未读数、权限码、最新一条的标题与时间、图标
     */
    public static class MsgListItemVo extends BaseVO {
        public String channelName;
        public String channelValue;
        /**
         * A primitive int, so an unset count reads as 0.
         */
        public int unReadCount;
        public String authCode;
        public String title;
        /**
         * A boxed Long, so a channel without a latest message can leave time null instead of 0.
         */
        public Long time;
        public String icon;

        public String getChannelName() {
            return channelName;
        }

        public String getChannelValue() {
            return channelValue;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getTitle() {
            return title;
        }

        public Long getTime() {
            return time;
        }

        public String getIcon() {
            return icon;
        }
    }
}
