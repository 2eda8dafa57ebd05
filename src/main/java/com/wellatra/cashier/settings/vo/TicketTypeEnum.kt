/*
 * Ticket kinds, each with a numeric code and a display label.
 */
package com.wellatra.cashier.settings.vo

/**
 * desc  打印小票的类别枚举
 */
enum class TicketTypeEnum(val value: Int, val content: String) {
    GOODS(1, "购物小票"),
    CONSUME(2, "消费小票"),
    RECHARGE(3, "充值小票"),
    OPEN_CARD(4, "开卡小票"),
    SHIFT(5, "交班小票")
}
