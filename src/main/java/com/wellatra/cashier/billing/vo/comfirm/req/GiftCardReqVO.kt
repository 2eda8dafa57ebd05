/*
 * Carries a gift card's number and numeric type into order confirmation; both may be null.
 */
package com.wellatra.cashier.billing.vo.comfirm.req

import com.wellatra.base.vo.BaseVO

/**
 * @Description： 确认订单-礼品卡
 */
data class GiftCardReqVO(
        val giftCardNo: String? = null,
        val giftCardType: Int? = null) : BaseVO() {
    val serialVersionUID: Long = 8265448938970129454L
}
