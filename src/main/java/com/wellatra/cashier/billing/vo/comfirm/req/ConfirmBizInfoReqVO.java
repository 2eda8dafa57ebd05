/*
 * Holds the business part of an order-confirm request: whole-order role data, a guide id and ID
 * card data. The guide setter keeps isSelectGuide in step with the guide id.
 */
package com.wellatra.cashier.billing.vo.comfirm.req;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.comfirm.IdentityCardInfo;
import com.wellatra.cashier.billing.vo.comfirm.PostInfoVO;

import java.util.List;

public class ConfirmBizInfoReqVO extends BaseVO {
    public static final long serialVersionUID = -546952477617391241L;

    public Integer roleType;
    public Long entireOrderWid;
    public Long guideWidId;
    public List<PostInfoVO> roleList;
    public java.lang.Boolean isSelectGuide = Boolean.TRUE;
    public IdentityCardInfo idCardInfo;

    public Boolean getIsSelectGuide() {
        return isSelectGuide;
    }

    public void resetWholeOrder() {
        roleType = null;
        entireOrderWid = null;
        roleList = null;
    }

    public void setGuideWidId(Long guideWidId) {
        this.guideWidId = guideWidId;
        // True exactly when a guide id is set, so passing null clears the guide selection.
        this.isSelectGuide = new Boolean(this.guideWidId != null);
    }
}
