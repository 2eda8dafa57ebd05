/*
 * Holds one stored-value card's data for the checkout card list. It formats the card's amounts and
 * validity range as display text and turns the card into a request object. Only selectedIndex and
 * isSelected can change after construction.
 */
package com.wellatra.cashier.billing.vo.giftcard

import com.wellatra.base.utils.DateUtils
import com.wellatra.base.vo.BaseVO
import com.wellatra.cashier.billing.vo.comfirm.req.GiftCardReqVO
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper
import com.wellatra.common.utils.BigDecimalUtils
import java.math.BigDecimal

data class StoredValueCardVO(
        var selectedIndex: Int? = null,//用户选中了第几个为1
        val giftCardNo: String? = null,
        val name: String? = null,
        val type: Int? = null,
        val cardStatus: Int? = null,//商户卡状态
        val expireDateType: Int? = null,//是否有有效期
        val balance: BigDecimal? = null,//储值卡消耗金额
        val faceValue: BigDecimal? = null,//面值金额
        val startDate: Long? = null,
        val expDate: Long? = null,
        var isSelected: Boolean = false,
        val isValid: Boolean? = false,//卡是否有效
        val enableSelect: Boolean? = true,//卡是否可以被选
        val cardImgUrl: String? = null,
        val reasonList: List<String>? = null,
) : BaseVO() {

    fun getCostMoney(): String {
        return BigDecimalUtils.formatMoney(balance)
    }

    /**
     * Puts the currency unit from the shared MoneySymbolAdapterHelper instance after the formatted
     * face value, not before it.
     */
    fun getDeductMoney(): String {
        val value = BigDecimalUtils.formatMoney(faceValue) + MoneySymbolAdapterHelper.getInstance().currencyUnit
        return value
    }

    fun getValidateDate(): String {
        //有效期文字描述
        val startDateStr = startDate?.let { DateUtils.formatDotted(it) }
        val expDateStr = expDate?.let { DateUtils.formatDotted(it) }
        // The start and end dates are joined with a hyphen. A null date becomes null through the
        // safe call, and the string template then shows it as the word "null".
        return "$startDateStr-$expDateStr"
    }

    fun toGiftCardDto(): GiftCardReqVO {
        // Only the card number and type are sent in the request. Balance, dates and selection
        // state are left out.
        return GiftCardReqVO(giftCardNo, type)
    }

}
