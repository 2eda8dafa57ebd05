/*
 * Carries a parsed server reply, generic over its data type. Callers check isSuccess before
 * reading data, and otherwise use the error code and message to explain the failure.
 */
package com.wellatra.base.common;

import java.io.Serializable;

/**
 * Envelope of every server reply: {errcode, errmsg, globalTicket, monitorTrackId, data}.
 * errcode "0" means success and data holds the result.
 */
public class ApiResultBean<T> implements Serializable {

    private String errcode;
    private String errmsg;
    private String globalTicket;
    private String monitorTrackId;
    private T data;

    /**
     * The literal is on the left, so a missing errcode (null) counts as failure instead of
     * throwing.
     */
    public boolean isSuccess() {
        return "0".equals(errcode);
    }

    public String getErrCode() {
        return errcode;
    }

    public void setErrCode(String errCode) {
        this.errcode = errCode;
    }

    public String getErrMsg() {
        return errmsg;
    }

    public void setErrMsg(String errMsg) {
        this.errmsg = errMsg;
    }

    public String getGlobalTicket() {
        return globalTicket;
    }

    public void setGlobalTicket(String globalTicket) {
        this.globalTicket = globalTicket;
    }

    public String getMonitorTrackId() {
        return monitorTrackId;
    }

    public void setMonitorTrackId(String monitorTrackId) {
        this.monitorTrackId = monitorTrackId;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
