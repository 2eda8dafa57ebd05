/*
 * Value object for a receiver's name, mobile, province, city, area, county, detailed address and
 * ID card data, with every field nullable and defaulting to null.
 */
package com.wellatra.cashier.notes.vo.order

import com.wellatra.base.vo.BaseVO

/**
 * Description：收件人信息
 */
class ReceiverInfo(
    //收件人姓名
    val receiverName: String? = null,
    //收件人手机号
    val receiverMobile: String? = null,
    //省
    val receiverProvince: String? = null,
    //市
    val receiverCity: String? = null,
    //区
    val receiverArea: String? = null,
    //区
    val receiverCounty: String? = null,
    //详细地址
    val receiverAddress: String? = null,

    //收件人身份证
    val idCardNo: String? = null,
    //收件人身份证附加信息
    val idCardExtraInfo: IDCardExtraInfo? = null
) : BaseVO() {

    /**
     * Gives an empty string when no detailed address is set, so callers never receive null.
     */
    fun getPickupAddress(): String {
        return receiverAddress ?: ""
    }
}
