/*
 * Holds one gift card's discount result: number, name, type, total and item discount amounts, all
 * nullable and null by default.
 */
package com.wellatra.cashier.billing.vo.comfirm

import com.wellatra.base.vo.BaseVO
import java.math.BigDecimal

data class GiftCardDiscountInfo(
        val giftCardNo: String? = null,
        val name: String? = null,  // 礼品卡名字
        val type: Int? = null,
        val totalDiscountAmount: BigDecimal? = null,
        val itemDiscountAmount: BigDecimal? = null) : BaseVO()
