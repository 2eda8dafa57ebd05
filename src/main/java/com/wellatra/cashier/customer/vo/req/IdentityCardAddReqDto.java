/*
 * Request for adding an identity card to a customer. It holds the holder's name and number, the
 * front and back image URLs, and authenticated/default flags. convert2CustomerType derives
 * customerType from a wid passed in, and convert2IdentityCardInfo copies the card fields into an
 * IdentityCardInfo under a given card id.
 */
package com.wellatra.cashier.customer.vo.req;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.comfirm.IdentityCardInfo;

/**
 * 添加身份证
 */
public class IdentityCardAddReqDto extends BaseVO {

    /**
     * 1 or 0 when filled by convert2CustomerType; null until that method or setCustomerType runs.
     */
    public Integer customerType;

    public Long customerWid;
    public String idcardName;
    public String idcardNumber;
    public String idcardBackUrl;

    public String idcardFrontUrl;

    //是否认证
    public Boolean authenticated;
    //是否默认
    public Boolean isDefault;

    /**
     * 有顾客wid时为1，否则为0
     */
    public void convert2CustomerType(Long customerWid) {
        // Reads the argument, not this.customerWid. convert2CustomerType(null) gives 0 even when
        // the customerWid field is set, and the field itself is not changed.
        this.customerType = customerWid == null ? 0 : 1;
    }

    /**
     * Copies only the name, number and two image URLs, renaming idcardNumber to idCardNo.
     * customerType, customerWid, authenticated and isDefault are not carried over, and a null
     * idCardId leaves the result's id null.
     */
    public IdentityCardInfo convert2IdentityCardInfo(String idCardId) {

        IdentityCardInfo identityCardInfo = new IdentityCardInfo();
        identityCardInfo.idCardId = idCardId;
        identityCardInfo.idCardName = this.idcardName;
        identityCardInfo.idCardNo = this.idcardNumber;
        identityCardInfo.idCardFrontUrl = this.idcardFrontUrl;
        identityCardInfo.idCardBackUrl = this.idcardBackUrl;

        return identityCardInfo;
    }

    public Boolean getAuthenticated() {
        return authenticated;
    }

    public Integer getCustomerType() {
        return customerType;
    }

    public Long getCustomerWid() {
        return customerWid;
    }

    /**
     * The accessors for isDefault are named getDefault/setDefault, so bean-style tools see this
     * property as "default".
     */
    public Boolean getDefault() {
        return isDefault;
    }

    public String getIdcardBackUrl() {
        return idcardBackUrl;
    }

    public String getIdcardFrontUrl() {
        return idcardFrontUrl;
    }

    public String getIdcardName() {
        return idcardName;
    }

    public String getIdcardNumber() {
        return idcardNumber;
    }

    public void setAuthenticated(Boolean authenticated) {
        this.authenticated = authenticated;
    }

    public void setCustomerType(Integer customerType) {
        this.customerType = customerType;
    }

    public void setCustomerWid(Long customerWid) {
        this.customerWid = customerWid;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setIdcardBackUrl(String idcardBackUrl) {
        this.idcardBackUrl = idcardBackUrl;
    }

    public void setIdcardFrontUrl(String idcardFrontUrl) {
        this.idcardFrontUrl = idcardFrontUrl;
    }

    public void setIdcardName(String idcardName) {
        this.idcardName = idcardName;
    }

    public void setIdcardNumber(String idcardNumber) {
        this.idcardNumber = idcardNumber;
    }
}
