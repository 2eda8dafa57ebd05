package com.wellatra.cashier.verify.vo

import com.wellatra.base.vo.BaseVO
import com.wellatra.cashier.notes.vo.order.LogisticsOrderVO
import com.wellatra.cashier.notes.vo.order.ReceiverInfo

/**
 * 核销订单包裹实体
 */
data class WriteOffOrderPkgsVO(
    var deliveryType: Int = 0, //配送方式
    var deliveryTypeName: String? = null, //配送方式描述
    var orderNo: Long = 0, //订单NO
    var receiverInfo: ReceiverInfo? = null,//收件人
    var logisticsOrderList: List<out LogisticsOrderVO>? = null,//物流信息
) : BaseVO()
