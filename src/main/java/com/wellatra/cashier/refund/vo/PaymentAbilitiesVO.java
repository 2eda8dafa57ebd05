/*
 * Holds the payment abilities list for a payment scene, with one PaymentAbilityVO for each pairing
 * of payment method and ability. Each entry carries a payment method, its payment type, an ability
 * with its id, category code and sort value, a relation id and a display flag. Every field is
 * public, and each getter and setter reads or writes that same field with no checks or conversion.
 */
package com.wellatra.cashier.refund.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class PaymentAbilitiesVO extends BaseVO {

    /**
     * Stays null until it is set, so code that iterates over it needs its own null check.
     */
    public List<PaymentAbilityVO> paymentSceneAbilityResponseVO;

    public void setPaymentSceneAbilityResponseVO(List<PaymentAbilityVO> paymentSceneAbilityResponseVO) {
        this.paymentSceneAbilityResponseVO = paymentSceneAbilityResponseVO;
    }

    public List<PaymentAbilityVO> getPaymentSceneAbilityResponseVO() {
        return paymentSceneAbilityResponseVO;
    }

    /**
     * Declared static nested, so entries can be created without an outer PaymentAbilitiesVO
     * instance.
     */
    public static class PaymentAbilityVO extends BaseVO{

        public int paymentMethodId; //支付方式ID
        public String paymentMethodName;//支付方式名称
        public int paymentType;//支付类型ID
        public String paymentTypeName;//支付类型名称
        public int paymentAbilityId;//支付方式能力ID
        public String paymentAbilityName;//支付方式能力名称
        public int relationId;//能力关系ID
        public int isShow;//是否在收银台展示
        public int paymentAbilityCode;//支付方式能力类别
        public int paymentAbilitySort;//支付方式能力排序

        public int getPaymentMethodId() {
            return paymentMethodId;
        }

        public String getPaymentMethodName() {
            return paymentMethodName;
        }

        public int getPaymentType() {
            return paymentType;
        }

        public String getPaymentTypeName() {
            return paymentTypeName;
        }

        public int getPaymentAbilityId() {
            return paymentAbilityId;
        }

        public String getPaymentAbilityName() {
            return paymentAbilityName;
        }

        public int getRelationId() {
            return relationId;
        }

        /**
         * isShow is an int, not a boolean, so callers compare it against a number. This class does
         * not fix what each value means.
         */
        public int getIsShow() {
            return isShow;
        }

        public int getPaymentAbilityCode() {
            return paymentAbilityCode;
        }

        /**
         * The sort value is only carried here. Nothing in this class orders the list by it.
         */
        public int getPaymentAbilitySort() {
            return paymentAbilitySort;
        }

        public void setPaymentMethodId(int paymentMethodId) {
            this.paymentMethodId = paymentMethodId;
        }

        public void setPaymentMethodName(String paymentMethodName) {
            this.paymentMethodName = paymentMethodName;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }

        public void setPaymentTypeName(String paymentTypeName) {
            this.paymentTypeName = paymentTypeName;
        }

        public void setPaymentAbilityId(int paymentAbilityId) {
            this.paymentAbilityId = paymentAbilityId;
        }

        public void setPaymentAbilityName(String paymentAbilityName) {
            this.paymentAbilityName = paymentAbilityName;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setPaymentAbilityCode(int paymentAbilityCode) {
            this.paymentAbilityCode = paymentAbilityCode;
        }

        public void setPaymentAbilitySort(int paymentAbilitySort) {
            this.paymentAbilitySort = paymentAbilitySort;
        }
    }
}
