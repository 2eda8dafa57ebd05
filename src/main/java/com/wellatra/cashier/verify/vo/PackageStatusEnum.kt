/*
 * Each package status pairs an integer code with a display label and a separate tips label.
 */
package com.wellatra.cashier.verify.vo

enum class PackageStatusEnum(val value: Int, val content: String, val tips: String) {
    INIT(0, "包裹待生成中", "包裹待生成中"),
    ENABLE_DELIVERY(1, "待发货", "待备货"),
    HAD_DELIVERIED(2, "已发货", "待核销"),
    CONFIRM_RECEIVED(3, "已确认收货", "已核销"),
    FINISHED(4, "已完成", "已完成"),
    CANCELED(5, "已取消", "已取消");
}
