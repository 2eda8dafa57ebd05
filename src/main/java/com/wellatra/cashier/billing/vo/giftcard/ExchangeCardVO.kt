/*
 * Holds one gift card as listed for selection, with validity dates, a mutable selection flag and
 * reasons it cannot be chosen. It can render its validity period as text and shrink itself into
 * the request object sent when confirming an order.
 */
package com.wellatra.cashier.billing.vo.giftcard

import com.wellatra.base.utils.DateUtils
import com.wellatra.base.vo.BaseVO
import com.wellatra.cashier.billing.vo.comfirm.req.GiftCardReqVO

/**
 * 兑换卡
 */
data class ExchangeCardVO(
        //礼品卡编号
        val giftCardNo: String? = null,

        //礼品卡名称
        val name: String? = null,

        //礼品卡类型 1-储值卡，2-兑换卡
        val type: Int? = null,

        //券有效时间类型
        val expireDateType: Int? = null,

        val startDate: Long? = null,

        val expDate: Long? = null,

        //是否选中
        var isSelected: Boolean = false,

        //是否可选
        val enableSelect: Boolean? = null,

        val cardImgUrl: String? = null,

        val reasonList: List<String>? = null//不可选择充值原因列表
) : BaseVO() {

    fun getValidateDate(): String {
        // Each bound is formatted separately and joined with a hyphen, start first.
        return "${startDate?.let { DateUtils.formatDotted(it) }}-${expDate?.let { DateUtils.formatDotted(it) }}"
    }

    fun toGiftCardDto(): GiftCardReqVO {
        // Only number and type carry over; selection state, dates and display fields are dropped.
        return GiftCardReqVO(giftCardNo, type)
    }
}
