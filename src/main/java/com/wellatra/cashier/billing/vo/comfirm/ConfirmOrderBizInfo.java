/*
 * Holds order-level extras: the oversea-goods flag, ID-card details and guide details. From the
 * first two it derives the ID-card notice text and whether an ID card is still required.
 */
package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.customer.vo.recharge.GuideInfoVO;
import com.wellatra.common.utils.StringUtils;

public class ConfirmOrderBizInfo extends BaseVO {

    //是否有海淘商品
    public boolean hasOverseaGoods;
    //身份证信息
    public IdentityCardInfo idCardInfo;
    //导购详情
    public GuideInfoVO guideInfo;

    //获取海淘提示语
    public String getIDCardNotice() {
        // An ID card counts as present only when idCardInfo exists and its idCardId is non-empty;
        // a name or number alone does not count.
        if (hasOverseaGoods) {
            if (idCardInfo != null && StringUtils.isNotEmpty(idCardInfo.idCardId)) {
                return "海淘商品，已为您添加身份证信息";
            } else {
                return "海淘商品，结算时需添加身份证信息";
            }
        }
        // Null for orders without oversea goods, so no notice is shown.
        return null;
    }

    //是否需要添加身份证信息
    public Boolean isNeedIDCardInfo() {
        // Boxed Boolean, but every path returns true or false, never null.
        if (hasOverseaGoods) {
            if (idCardInfo != null && StringUtils.isNotEmpty(idCardInfo.idCardId)) {
                return false;
            }
            return true;
        }
        return false;
    }
}
