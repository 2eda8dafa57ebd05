/*
 * Pairs the numeric gift card type codes 1 and 2 with display labels.
 */
package com.wellatra.cashier.billing.vo.giftcard

/**
 * 礼品卡类型
 */
enum class GiftTypeEnum(val type: Int, val msg: String) {
    STORED_VALUE_CARD(1, "储值卡"),
    EXCHANGE_CARD(2, "兑换卡")
}
