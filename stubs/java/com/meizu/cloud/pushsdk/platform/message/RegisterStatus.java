package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for the Meizu push SDK's RegisterStatus (not on Maven Central): result code ("200" on
 * success), push id and its expire time in seconds.
 */
public class RegisterStatus {

    private final String code;
    private final String pushId;
    private final int expireTime;

    public RegisterStatus(String code, String pushId, int expireTime) {
        this.code = code;
        this.pushId = pushId;
        this.expireTime = expireTime;
    }

    public String getCode() {
        return code;
    }

    public String getPushId() {
        return pushId;
    }

    public int getExpireTime() {
        return expireTime;
    }

    @Override
    public String toString() {
        return "RegisterStatus{code=" + code + ", pushId=" + pushId + ", expireTime=" + expireTime + "}";
    }
}
