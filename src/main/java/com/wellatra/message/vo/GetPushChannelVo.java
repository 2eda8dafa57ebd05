/*
 * Carries a device channel string, a push title and a nullable Boolean result as public fields
 * with plain accessors; nothing is checked or defaulted, so unset fields stay null.
 */
package com.wellatra.message.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 获取推送标记渠道
 */
public class GetPushChannelVo extends BaseVO {

    /* 推送渠道 */
    public String deviceChannel;
    public String pushTitle;
    /**
     * Boxed, so it can be null as well as true or false; check before unboxing.
     */
    public Boolean result;

    public String getDeviceChannel() {
        return deviceChannel;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public Boolean getResult() {
        return result;
    }

    public void setDeviceChannel(String deviceChannel) {
        this.deviceChannel = deviceChannel;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
