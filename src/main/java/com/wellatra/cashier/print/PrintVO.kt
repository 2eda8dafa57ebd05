/*
 * Holds one printable receipt: its type, head, body and footer text, order number and QR code
 * data.
 */
package com.wellatra.cashier.print

import com.wellatra.base.vo.BaseVO

class PrintVO(
    var receiptType: Int? = null,
    val receiptPrintHead: String? = null,
    val receiptPrintBody: String? = null,
    val receiptPrintFooter: String? = null,
    val orderNo: String? = null,
    val qrCodeUrl: String? = null,
    val qrCodeInfo: String? = null
) : BaseVO()
