/*
 * Print request with a receipt type, an optional payload and a format; printRemark is 1 when a
 * payload exists, else 0.
 */
package com.wellatra.cashier.print

import com.wellatra.base.vo.BaseVO

class PrintReqVO<T : BaseVO>(var receiptType: Int, val printReceiptInfoVo: T? = null) : BaseVO() {
    var receiptFormat: Int? = null

    val printRemark: Int = if (printReceiptInfoVo != null) 1 else 0
}
