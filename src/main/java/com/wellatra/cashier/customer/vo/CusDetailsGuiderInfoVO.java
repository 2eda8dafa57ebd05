/*
 * Carries one binding between a customer and a shopping guide at a store, with the time of binding
 * and the scene that created it. It is made of plain getter and setter pairs over public fields.
 * No field is derived from another: bindSceneTypeDesc is not computed from bindSceneType here, so
 * whoever fills the object must set both.
 */
package com.wellatra.cashier.customer.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 收银用户-导购信息VO
 *
 */
public class CusDetailsGuiderInfoVO extends BaseVO {

    /**
     * 用户wid
     */
    public long customerWid;

    public long pid;

    /**
     * 店铺id
     */
    public long storeId;

    /**
     * 店铺名字
     */
    public String storeName;

    /**
     * 导购wid
     */
    public long guiderWid;

    /**
     * 导购名字
     */
    public String guideName;

    /**
     * 关联时间
     */
    public long createTime;

    /**
     * 绑定关系场景 0-扫码绑定	1-app分配导购 2-收银台切换导购;
     * 3-小程序分享绑定	4-小程序用户扫码绑定;5-小程序跟单收入入账自动绑定;
     * 6-导购转移 7-删除关联关系(导购端)、8-门店确认,9-门店确认无效
     */
    public int bindSceneType;

    /**
     * 绑定关系场景描述
     */
    public String bindSceneTypeDesc;

    public long getCustomerWid() {
        return customerWid;
    }

    public void setCustomerWid(long customerWid) {
        this.customerWid = customerWid;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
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

    public long getGuiderWid() {
        return guiderWid;
    }

    public void setGuiderWid(long guiderWid) {
        this.guiderWid = guiderWid;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the raw scene code. The setter does no range check, so codes outside 0 to 9 are
     * stored as given.
     */
    public int getBindSceneType() {
        return bindSceneType;
    }

    public void setBindSceneType(int bindSceneType) {
        this.bindSceneType = bindSceneType;
    }

    /**
     * Only holds what was set; this class never fills it from bindSceneType.
     */
    public String getBindSceneTypeDesc() {
        return bindSceneTypeDesc;
    }

    public void setBindSceneTypeDesc(String bindSceneTypeDesc) {
        this.bindSceneTypeDesc = bindSceneTypeDesc;
    }



}
