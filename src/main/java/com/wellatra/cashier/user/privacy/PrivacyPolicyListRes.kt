/*
 * Response payload holding the policy versions, whose list defaults to null.
 */
package com.wellatra.cashier.user.privacy

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PrivacyPolicyListRes(
    var secretVerList: List<PrivacyPolicyRes>? = null
) : Serializable
