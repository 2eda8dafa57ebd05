/*
 * Serializable holder for one privacy-policy release: id, app version, change description, page
 * URL, update time and title, all nullable with null defaults so an empty instance can be built
 * and filled later.
 */
package com.wellatra.cashier.user.privacy

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PrivacyPolicyRes(
        /**
         * id
         */
        var id: Long? = null,

        /**
         * 版本
         */
        var appVersion: String? = null,

        /**
         * 隐私政策更新内容
         */
        var description: String? = null,

        /**
         * 隐私政策地址
         */
        var url: String? = null,

        /**
         * 更新时间
         */
        var updateTime: String? = null,

        /**
         * 隐私政策版本标题
         */
        var versionTitle: String? = null
) : Serializable
