/*
 * Holds the outcome of validating discount activities. It classifies validBizType against
 * ValidBizTypeEnum to decide whether a failure is only shown as a toast, concerns coupons, or is
 * an entire-order discount failure.
 */
package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;

public class DiscountActivityValidResult extends BaseVO {

    //是否校验通过 true/false
    public Boolean validSuccess;
    //校验失败时返回类型及提示语
    public int validBizType;//见ValidBizTypeEnum
    public String validBizInfo;
    /**
     * 只显示不弹窗
     * @return
     */
    public boolean isOnlyShowToast() {
        // Toast-only covers two cases: an entire-order discount failure, or a goods count above
        // the buyable limit.
        if(isWholeOrderPreferentail() || validBizType==ValidBizTypeEnum.GOODS_NUM_OUT_CAN_BUY.getType()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 是否为券的情况
     * @return
     */
    public boolean isUseCouponCode(){
        // Both the coupon type and the coupon-code type count as coupon cases.
        if(ValidBizTypeEnum.OPTIMAL_USE_COUPON.getType()==validBizType || ValidBizTypeEnum.OPTIMAL_USE_COUPON_CODE.getType()==validBizType){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 是否验证失败
     * @return
     */
    public boolean isValidFailure() {
        // A null validSuccess is not a failure; only an explicit false is.
        if(validSuccess!=null && !validSuccess){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 是否全单优惠失败提示
     * @return
     */
    public boolean isWholeOrderPreferentail() {
        if(ValidBizTypeEnum.ENTIRE_ORDER_DISCOUNT_FAIL.getType()==validBizType){
            return true;
        }else{
            return false;
        }
    }
}
