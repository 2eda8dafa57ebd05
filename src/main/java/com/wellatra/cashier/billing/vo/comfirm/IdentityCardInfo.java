/*
 * Holds an ID card's id, name, number and image URLs; authenticated starts as FALSE.
 */
package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;

public class IdentityCardInfo extends BaseVO {
    public String idCardId;
    public String idCardName;
    public Boolean authenticated=Boolean.FALSE;
    public String idCardNo;
    public String idCardFrontUrl;
    public String idCardBackUrl;
}
