/*
 * Carries store, wid and pid ids, a start and end time, an open status and display text, each with
 * a plain getter and setter. The numeric fields are primitives, so an unset field reads as 0
 * rather than null, and callers cannot tell a missing value from a real zero.
 */
package com.wellatra.message.vo;

import com.wellatra.base.vo.BaseVO;

public class MsgDndVo extends BaseVO {

    public long storeId;
    public long wid;
    /**
     * Start and end time are plain longs; nothing here checks that the end comes after the start.
     */
    public long endTime;
    public long pid;
    public int openStatus;
    public String displayText;
    public long startTime;

    public String getDisplayText() {
        return displayText;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public long getPid() {
        return pid;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStoreId() {
        return storeId;
    }

    public long getWid() {
        return wid;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setWid(long wid) {
        this.wid = wid;
    }
}
