/*
 * Describes one binding between a member and a shopping guide: the guide's wid and name, the
 * member's wid, the store, the binding time and the scene type with its text. It is a plain bean
 * with a getter and a setter for each field.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

public class VipDetailsGuiderInfoVO extends BaseVO {

    /**
     * id
     */
    private long pid;

    /**
     * 绑定时间
     */
    private long createTime;
    /**
     * 导购名称
     */
    private String guideName;
    /**
     * 会员wid
     */
    private long customerWid;
    /**
     * 导购wid
     */
    private long guiderWid;
    /**
     * 门店id
     */
    private long storeId;
    /**
     * 门店名称
     */
    private String storeName;
    /**
     * 绑定场景类型
     */
    private int bindSceneType;

    /**
     * Text form of bindSceneType. Nothing here keeps the two in step, so set both together when
     * building an instance.
     */
    private String bindSceneTypeDesc;

    /**
     * The long fields are primitives, so an instance built without data reports 0 for pid,
     * createTime, the wids and storeId, not null.
     */
    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public int getBindSceneType() {
        return bindSceneType;
    }

    public void setBindSceneType(int bindSceneType) {
        this.bindSceneType = bindSceneType;
    }

    public String getBindSceneTypeDesc() {
        return bindSceneTypeDesc;
    }

    public void setBindSceneTypeDesc(String bindSceneTypeDesc) {
        this.bindSceneTypeDesc = bindSceneTypeDesc;
    }

    public long getCreateTime() {
        return createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCustomerWid() {
        return customerWid;
    }
    public void setCustomerWid(long customerWid) {
        this.customerWid = customerWid;
    }

    public String getGuideName() {
        return guideName;
    }
    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public long getGuiderWid() {
        return guiderWid;
    }
    public void setGuiderWid(long guiderWid) {
        this.guiderWid = guiderWid;
    }

    public long getStoreId() {
        return storeId;
    }
    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
